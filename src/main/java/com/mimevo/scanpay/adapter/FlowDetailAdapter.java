/*
 * Binds each flow record entry to one row, reusing the same row layout as the financial detail
 * list. The row shows a channel label and icon, the amount with a 元 suffix and the receive time.
 */
package com.mimevo.scanpay.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.scanpay.R;
import com.mimevo.scanpay.bean.FlowWaterBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FlowDetailAdapter extends BaseQuickAdapter<FlowWaterBean.ListBean, BaseViewHolder> {
    public FlowDetailAdapter(@Nullable List<FlowWaterBean.ListBean> data) {
        super(R.layout.item_financial_detail_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlowWaterBean.ListBean item) {

        ImageView iv = helper.getView(R.id.state_iv);
        // Only type 0 selects the ali_img icon and its label. Any other value falls to the wx_img
        // branch.
        if (item.getType() == 0) {
            iv.setImageResource(R.mipmap.ali_img);
            helper.setText(R.id.item_withdraw_type_tv, "支付宝收入");

        } else {
            helper.setText(R.id.item_withdraw_type_tv, "微信收入");
            iv.setImageResource(R.mipmap.wx_img);
        }

        helper.setText(R.id.item_withdraw_no_tv, item.getUpdate_value() + "元");
        // The receive time is shown through String.valueOf, with no date formatting.
        helper.setText(R.id.item_withdraw_data_tv, String.valueOf(item.getReceive_time()));

    }
}
