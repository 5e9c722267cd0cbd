/*
 * Shows each role's name as one row of the select staff layout. It mirrors RoleListAdapter except
 * for the row layout it inflates.
 */
package com.mimevo.scanpay.adapter;

import android.support.annotation.Nullable;

import com.mimevo.scanpay.R;
import com.mimevo.scanpay.bean.RoleListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectRoleAdapter extends BaseQuickAdapter<RoleListBean, BaseViewHolder> {
    public SelectRoleAdapter(@Nullable List<RoleListBean> data) {
        super(R.layout.item_select_staff, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoleListBean item) {


        // The role name is the only value this row binds.
        helper.setText(R.id.tv, item.getRole_name());

    }
}
