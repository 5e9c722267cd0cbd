/*
 * Binds each recent income entry of the login info to one row of the financial detail layout. The
 * row shows a channel label and icon, the amount and the receive time.
 */
package com.mimevo.scanpay.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.scanpay.R;
import com.mimevo.scanpay.bean.LoginInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FinancialDetailAdapter extends BaseQuickAdapter<LoginInfoBean.RecentIncomeListBean, BaseViewHolder> {
    public FinancialDetailAdapter(@Nullable List<LoginInfoBean.RecentIncomeListBean> data) {
        super(R.layout.item_financial_detail_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginInfoBean.RecentIncomeListBean item) {

        ImageView iv = helper.getView(R.id.state_iv);
        // Only type 0 selects the ali_img icon and its label. Every other value, including an
        // unknown code, takes the wx_img branch.
        if (item.getType() == 0) {
            helper.setText(R.id.item_withdraw_type_tv, "支付宝收入");
            iv.setImageResource(R.mipmap.ali_img);
        } else {
            helper.setText(R.id.item_withdraw_type_tv, "微信收入");
            iv.setImageResource(R.mipmap.wx_img);
        }
        // The amount is shown as returned, followed by the 元 suffix.
        helper.setText(R.id.item_withdraw_no_tv, item.getUpdate_value() + "元");
        // String.valueOf shows the plain text form of the receive time, with no date formatting.
        helper.setText(R.id.item_withdraw_data_tv, String.valueOf(item.getReceive_time()));

    }
}
