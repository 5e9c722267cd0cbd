/*
 * Lists shops as choices, with one row per DiscountShopBean showing the store name and address.
 */
package com.mimevo.scanpay.adapter;

import android.support.annotation.Nullable;

import com.mimevo.scanpay.R;
import com.mimevo.scanpay.bean.DiscountShopBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectShopAdapter extends BaseQuickAdapter<DiscountShopBean, BaseViewHolder> {
    public SelectShopAdapter(@Nullable List<DiscountShopBean> data) {
        super(R.layout.item_select_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscountShopBean item) {

        // The setText calls chain because each one returns the same holder.
        helper.setText(R.id.shop_name_tv, item.getStore_name())
                .setText(R.id.address_tv, item.getAddress());

    }
}
