/*
 * Shows each shop as a row with a logo loaded through Glide, the name, the address and an opening
 * state. State 1 and state 2 each set their own label, color and icon, and also decide whether
 * gth_iv is shown.
 */
package com.mimevo.scanpay.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimevo.scanpay.R;
import com.mimevo.scanpay.bean.ShopBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolder> {
    public ShopAdapter(@Nullable List<ShopBean> data) {
        super(R.layout.item_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopBean item) {
        ImageView iv = helper.getView(R.id.iv);
        // Glide loads the logo URL into the view, so the image appears once the load completes
        // rather than at bind time.
        Glide.with(mContext).load(item.getStore_logo()).into(iv);
        helper.setText(R.id.name_tv, item.getStore_name())
                .setText(R.id.address_tv, item.getAddress());

        ImageView stateIv= helper.getView(R.id.state_iv);
        ImageView gthIv=helper.getView(R.id.gth_iv);
        TextView stateTv=helper.getView(R.id.state_tv);

        // Each handled case sets all three state views, including gth_iv visibility, so a recycled
        // row does not keep another shop's state. Any value other than 1 or 2 changes none of
        // them.
        switch (item.getState()) {
            case 1: //营业中
                stateTv.setTextColor(mContext.getResources().getColor(R.color.orange_shop));
                stateTv.setText("营业中");
                stateIv.setImageResource(R.mipmap.yyz_img);
                gthIv.setVisibility(View.GONE);
                break;
            case 2: //待营业
                stateTv.setTextColor(mContext.getResources().getColor(R.color.blue_shop));
                stateTv.setText("待营业");
                stateIv.setImageResource(R.mipmap.dyy_img);
                gthIv.setVisibility(View.VISIBLE);
                break;

        }

    }
}
