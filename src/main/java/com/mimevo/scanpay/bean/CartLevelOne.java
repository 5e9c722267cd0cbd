/*
 * Header row of the two-level discount list. It holds a name and a group type, and getItemType
 * returns TYPE_LEVEL_0 so the adapter draws it as a header. Its CartLevelTwo rows live in the
 * sub-item list it inherits from AbstractExpandableItem.
 */
package com.mimevo.scanpay.bean;

import com.mimevo.scanpay.adapter.DiscountAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Group header of DiscountAdapter; its discounts are its sub items.
 */
public class CartLevelOne extends AbstractExpandableItem<CartLevelTwo> implements MultiItemEntity {

    /**
     * Text shown on the header.
     */
    private String name;
    // 1 ongoing, 2 pending, 3 ended
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        // The same constant for every instance, which is how the adapter tells headers from rows.
        return DiscountAdapter.TYPE_LEVEL_0;
    }
}
