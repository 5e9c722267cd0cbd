/*
 * Holds strings for bound third-party accounts: an Alipay name, two alipay_ usernames and two wx_
 * usernames. Each field has a plain getter and setter with no validation.
 */
package com.mimevo.scanpay.bean;

public class ThirdInfoBean {

    /**
     * Any field left unset stays null, and empty strings are stored as given.
     */
    private String alipay_name;
    private String alipay_username;
    private String alipay_mobile_username;
    private String wx_username;
    private String wx_mobile_username;

    public String getAlipay_name() {
        return alipay_name;
    }

    public void setAlipay_name(String alipay_name) {
        this.alipay_name = alipay_name;
    }

    public String getAlipay_username() {
        return alipay_username;
    }

    public void setAlipay_username(String alipay_username) {
        this.alipay_username = alipay_username;
    }

    public String getAlipay_mobile_username() {
        return alipay_mobile_username;
    }

    public void setAlipay_mobile_username(String alipay_mobile_username) {
        this.alipay_mobile_username = alipay_mobile_username;
    }

    public String getWx_username() {
        return wx_username;
    }

    public void setWx_username(String wx_username) {
        this.wx_username = wx_username;
    }

    public String getWx_mobile_username() {
        return wx_mobile_username;
    }

    public void setWx_mobile_username(String wx_mobile_username) {
        this.wx_mobile_username = wx_mobile_username;
    }
}
