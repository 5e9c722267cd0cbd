/*
 * Holds one group of discounts as a list of ListBean rows. It offers getters only. Each row
 * carries the fields that CartLevelTwo copies, and the group's position in the answer, not a
 * field, says which state it belongs to.
 */
package com.mimevo.scanpay.bean;

import java.util.List;

/**
 * One group of get_store_discount_list; the server sends three, in the order ongoing, pending,
 * ended.
 */
public class DiscountBean {

    /**
     * Returns the stored list itself, so changes to it change this bean.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Element type for list.
     */
    public static class ListBean {
        private int id;
        private String store_name;
        private String discount;
        // 0 means unlimited
        private int discount_count;
        /**
         * Counted against discount_count. With discount_count at 0 there is no cap to compare it
         * to.
         */
        private int used_discount_count;
        private String begin_date;
        private String end_date;
        /**
         * Text, not a number. Parse it before doing arithmetic.
         */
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

        public int getDiscount_count() {
            return discount_count;
        }

        public int getUsed_discount_count() {
            return used_discount_count;
        }

        public String getBegin_date() {
            return begin_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getMax_discount_fee() {
            return max_discount_fee;
        }
    }
}
