/*
 * Shows each staff member as a row with a permission icon, the name, the role name and the
 * account. The icon comes from the role permission code, and the texts come straight from
 * StaffBean.
 */
package com.mimevo.scanpay.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.scanpay.R;
import com.mimevo.scanpay.bean.StaffBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StaffAdapter extends BaseQuickAdapter<StaffBean, BaseViewHolder> {
    public StaffAdapter(@Nullable List<StaffBean> data) {
        super(R.layout.item_staff, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StaffBean item) {

        ImageView iv = helper.getView(R.id.iv);
        // Permissions 1, 2 and 3 each select an icon. Other values show none.
        switch (item.getRole_permission()) {
            case 1:
                iv.setImageResource(R.mipmap.dz_img);

                break;
            case 2:
                iv.setImageResource(R.mipmap.syy_img);
                break;
            case 3:
                iv.setImageResource(R.mipmap.fwy_img);
                break;
            default:
                // Clearing the drawable stops a recycled row from keeping the icon of the previous
                // staff member.
                iv.setImageDrawable(null);
                break;
        }


        // The username is prefixed with "账号: ". The role name fills the status field.
        helper.setText(R.id.name_tv, item.getRealname())
                .setText(R.id.status_tv, item.getRole_name())
                .setText(R.id.account_tv, "账号: " + item.getUsername());

    }
}
