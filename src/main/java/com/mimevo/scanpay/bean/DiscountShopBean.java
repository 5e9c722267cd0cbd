/*
 * Holds a store's id, name and address for a discount's store list, with getters only.
 */
package com.mimevo.scanpay.bean;

public class DiscountShopBean {

    private int id;
    private String store_name;
    private String address;

    public int getId() {
        return id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getAddress() {
        return address;
    }
}
