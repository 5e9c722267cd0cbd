/*
 * Shows each role's name as one row of the staff list layout. Nothing else from RoleListBean is
 * displayed.
 */
package com.mimevo.scanpay.adapter;

import android.support.annotation.Nullable;

import com.mimevo.scanpay.R;
import com.mimevo.scanpay.bean.RoleListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RoleListAdapter extends BaseQuickAdapter<RoleListBean, BaseViewHolder> {
    public RoleListAdapter(@Nullable List<RoleListBean> data) {
        super(R.layout.item_staff_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoleListBean item) {

        // The role name is the only value this row binds.
        helper.setText(R.id.tv, item.getRole_name());

    }
}
