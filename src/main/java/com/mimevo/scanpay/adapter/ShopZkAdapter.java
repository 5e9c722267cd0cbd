/*
 * Lists a shop's discounts, with one row per DiscountListBean showing the discount and its end
 * date.
 */
package com.mimevo.scanpay.adapter;

import android.support.annotation.Nullable;

import com.mimevo.scanpay.R;
import com.mimevo.scanpay.bean.ShopDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopZkAdapter extends BaseQuickAdapter<ShopDetailBean.DiscountListBean, BaseViewHolder> {
    public ShopZkAdapter(@Nullable List<ShopDetailBean.DiscountListBean> data) {
        super(R.layout.item_shop_zk, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ShopDetailBean.DiscountListBean item) {
        // A discount of 8 becomes "8折优惠买单", and the end date is prefixed with 截止至.
        helper.setText(R.id.discount_tv, item.getDiscount() + "折优惠买单")
                .setText(R.id.time_tv, "截止至"+item.getEnd_date());
    }
}
