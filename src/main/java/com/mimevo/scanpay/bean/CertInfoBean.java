/*
 * Holds a merchant's certification details (head image, name, region, address) and the review
 * state. It has getters only, no setters.
 */
package com.mimevo.scanpay.bean;

public class CertInfoBean {

    private String head;
    private String merchant_name;
    private String province;
    private String city;
    private String district;
    private String address;
    // 0 in review, 1 approved, 2 rejected
    private int state;

    public String getHead() {
        return head;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Match against 0, 1 and 2 as listed on the field. Any other value matches none of them.
     */
    public int getState() {
        return state;
    }
}
