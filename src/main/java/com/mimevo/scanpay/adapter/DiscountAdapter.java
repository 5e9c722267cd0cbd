/*
 * Renders a two-level list of discount entries, with header rows carrying a CartLevelOne and
 * detail rows carrying a CartLevelTwo. The constructor maps each view type to its own layout.
 * convert then switches on the holder's view type, casts the item to the matching class and styles
 * the row by that item's own type code, 1, 2 or 3. An item's view type must agree with its class,
 * or the cast fails.
 */
package com.mimevo.scanpay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimevo.scanpay.R;
import com.mimevo.scanpay.bean.CartLevelOne;
import com.mimevo.scanpay.bean.CartLevelTwo;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DiscountAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * The two view type values are 1 and 2; they pick the layout and the branch in convert.
     */
    public static final int TYPE_LEVEL_0 = 1;
    public static final int TYPE_LEVEL_1 = 2;


    /**
     * Both addItemType calls must run before rows are created, so that each view type has a layout
     * to inflate.
     */
    public DiscountAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_level_one);
        addItemType(TYPE_LEVEL_1, R.layout.item_level_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        // The switch uses the holder's view type, not the item, so the cast below relies on the
        // holder having been built for this item's type.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:

                CartLevelOne cartLevelOne = (CartLevelOne) item;
                TextView textv = helper.getView(R.id.tv);
                textv.setText(cartLevelOne.getName());


                // A header type outside 1 to 3 leaves the text color unchanged, so a recycled view
                // keeps the color of its previous item.
                switch (cartLevelOne.getType()) {
                    case 1:
                        textv.setTextColor(mContext.getResources().getColor(R.color.orange_shop));
                        break;
                    case 2:
                        textv.setTextColor(mContext.getResources().getColor(R.color.black_141B30));
                        break;
                    case 3:
                        textv.setTextColor(mContext.getResources().getColor(R.color.ed_color));
                        break;
                }
                break;

            case TYPE_LEVEL_1:
                // Declared final, though nothing in this branch captures it.
                final CartLevelTwo cartLevelTwo = (CartLevelTwo) item;

                ImageView iv = helper.getView(R.id.iv);
                TextView textView = helper.getView(R.id.discount_tv);
                RelativeLayout relativeLayout = helper.getView(R.id.rg);
                View line = helper.getView(R.id.view);

                // As in the header branch, a type outside 1 to 3 leaves the icon, colors and
                // background as they were on a recycled view. Types 2 and 3 share a text and line
                // color and differ only in icon and background.
                switch (cartLevelTwo.getType()) {
                    case 1:
                        iv.setImageResource(R.mipmap.zk_one);
                        textView.setTextColor(mContext.getResources().getColor(R.color.orange_shop));
                        relativeLayout.setBackgroundResource(R.mipmap.bg_one);
                        line.setBackgroundColor(mContext.getResources().getColor(R.color.orange_shop));
                        break;
                    case 2:
                        iv.setImageResource(R.mipmap.zk_two);
                        textView.setTextColor(mContext.getResources().getColor(R.color.ed_color));
                        line.setBackgroundColor(mContext.getResources().getColor(R.color.ed_color));
                        relativeLayout.setBackgroundResource(R.mipmap.bg_two);
                        break;
                    case 3:
                        iv.setImageResource(R.mipmap.zk_three);
                        textView.setTextColor(mContext.getResources().getColor(R.color.ed_color));
                        line.setBackgroundColor(mContext.getResources().getColor(R.color.ed_color));
                        relativeLayout.setBackgroundResource(R.mipmap.bg_three);
                        break;
                }

                // These texts are set for every detail row whatever its type. A discount count of
                // 0 shows 不限量 instead of a count, while 5 shows "5次". The discount gets the 折
                // suffix, and the two dates are joined with 至.
                helper.setText(R.id.shop_name_tv, cartLevelTwo.getStore_name())
                        .setText(R.id.ysy_num_tv, cartLevelTwo.getUsed_discount_count() + "次")
                        .setText(R.id.syy_num_tv, cartLevelTwo.getDiscount_count() == 0 ? "不限量" : cartLevelTwo.getDiscount_count() + "次")
                        .setText(R.id.discount_tv, cartLevelTwo.getDiscount() + "折")
                        .setText(R.id.time_tv, cartLevelTwo.getBegin_date() + "至" + cartLevelTwo.getEnd_date());

                break;
        }
    }


}
