/*
 * Fills each row of the main grid or list with an icon and a name from a MainBean.
 */
package com.mimevo.scanpay.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.scanpay.R;
import com.mimevo.scanpay.bean.MainBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MainAdapter extends BaseQuickAdapter<MainBean, BaseViewHolder> {


    public MainAdapter(@Nullable List<MainBean> data) {
        super(R.layout.item_main_recycler, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainBean item) {
        ImageView iv = helper.getView(R.id.iv);
        // getImg is passed straight to setImageResource, so it must hold a drawable resource id.
        iv.setImageResource(item.getImg());
        helper.setText(R.id.tv, item.getName());
    }
}
