/*
 * Holds one discount's full details, including its state, use limit, dates and maximum fee. It has
 * getters only.
 */
package com.mimevo.scanpay.bean;

public class DiscountDetailBean {

    private int id;
    private String store_name;
    private String discount;
    // 0 pending, 1 ongoing, 2 ended
    private int state;
    // 0 means unlimited
    private int discount_count;
    private String begin_date;
    private String end_date;
    // "0" means no limit
    private String max_discount_fee;

    public int getId() {
        return id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getDiscount() {
        return discount;
    }

    /**
     * These codes differ from CartLevelOne's type: here 0 is pending and 1 ongoing, there 1 is
     * ongoing and 2 pending. Map between them with care.
     */
    public int getState() {
        return state;
    }

    public int getDiscount_count() {
        return discount_count;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getMax_discount_fee() {
        // A string, so test it against "0" as text, not the number 0.
        return max_discount_fee;
    }
}
