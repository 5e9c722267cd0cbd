/*
 * Holds one store's summary (id, name, logo, address, open state) for a store list, with getters
 * only.
 */
package com.mimevo.scanpay.bean;

public class ShopBean {

    private int id;
    private String store_name;
    private String store_logo;
    private String address;
    // 1 open, 2 not open
    private int state;

    public int getId() {
        return id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public String getAddress() {
        return address;
    }

    public int getState() {
        // Only 1 and 2 are listed. Any other value is neither open nor not open.
        return state;
    }
}
