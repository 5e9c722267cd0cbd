/*
 * Mutable child row of the discount list. Its fields are filled by setters with the values of a
 * DiscountBean.ListBean, plus the type of its group header. getItemType returns TYPE_LEVEL_1, so
 * the adapter draws each instance with the child layout, as against CartLevelOne's TYPE_LEVEL_0.
 */
package com.mimevo.scanpay.bean;

import com.mimevo.scanpay.adapter.DiscountAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One discount row of DiscountAdapter, copied from a DiscountBean.ListBean.
 */
public class CartLevelTwo implements MultiItemEntity {

    private int id;
    private String store_name;
    private String discount;
    /**
     * Same meaning as in DiscountBean.ListBean, where 0 means unlimited.
     */
    private int discount_count;
    /**
     * Compared with discount_count. When discount_count is 0 there is no cap to compare against.
     */
    private int used_discount_count;
    private String begin_date;
    private String end_date;
    /**
     * Kept as text, like the other amounts and dates here, so no parsing happens in this class.
     */
    private String max_discount_fee;
    // the type of its group header
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getDiscount_count() {
        return discount_count;
    }

    public void setDiscount_count(int discount_count) {
        this.discount_count = discount_count;
    }

    public int getUsed_discount_count() {
        return used_discount_count;
    }

    public void setUsed_discount_count(int used_discount_count) {
        this.used_discount_count = used_discount_count;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setMax_discount_fee(String max_discount_fee) {
        this.max_discount_fee = max_discount_fee;
    }

    public int getType() {
        return type;
    }

    /**
     * Copies the header's code (1 ongoing, 2 pending, 3 ended), so a row knows its group's state
     * without reaching its parent.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        // Constant for every row, so all children share one view type.
        return DiscountAdapter.TYPE_LEVEL_1;
    }
}
