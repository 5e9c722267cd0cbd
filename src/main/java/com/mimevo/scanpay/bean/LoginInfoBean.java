/*
 * Holds a login-info payload in snake_case fields, with a nested list of recent income entries and
 * a list of integer menu ids. Every field except id has a getter and setter. Since id has no
 * setter, it can only be filled by code that writes fields directly, such as a reflection-based
 * JSON mapper like Gson.
 */
package com.mimevo.scanpay.bean;

import java.util.List;

public class LoginInfoBean {

    // the user's own id
    private int id;
    /**
     * Income for the day, kept as a float with no rounding or formatting applied here.
     */
    private float day_income;
    private int day_order_count;
    private int store_id;
    private int user_type;
    /**
     * Stays null until set, so callers iterating it must handle null as well as an empty list.
     */
    private List<RecentIncomeListBean> recent_income_list;
    /**
     * Integer ids only; nothing in this class maps them to menus or checks for duplicates.
     */
    private List<Integer> menu_list;

    public int getId() {
        return id;
    }

    public float getDay_income() {
        return day_income;
    }

    public void setDay_income(float day_income) {
        this.day_income = day_income;
    }

    public int getDay_order_count() {
        return day_order_count;
    }

    public void setDay_order_count(int day_order_count) {
        this.day_order_count = day_order_count;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public List<RecentIncomeListBean> getRecent_income_list() {
        return recent_income_list;
    }

    public void setRecent_income_list(List<RecentIncomeListBean> recent_income_list) {
        this.recent_income_list = recent_income_list;
    }

    public List<Integer> getMenu_list() {
        return menu_list;
    }

    public void setMenu_list(List<Integer> menu_list) {
        this.menu_list = menu_list;
    }

    /**
     * Static nested, so a mapper can create entries without an outer LoginInfoBean instance.
     */
    public static class RecentIncomeListBean {
        //入账还是出账
        private int type;
        /**
         * The amount and both times are kept as raw strings, so no parsing happens here and
         * malformed values pass through unchanged.
         */
        private String update_value;
        private String pay_time;
        private String receive_time;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUpdate_value() {
            return update_value;
        }

        public void setUpdate_value(String update_value) {
            this.update_value = update_value;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getReceive_time() {
            return receive_time;
        }

        public void setReceive_time(String receive_time) {
            this.receive_time = receive_time;
        }
    }
}
