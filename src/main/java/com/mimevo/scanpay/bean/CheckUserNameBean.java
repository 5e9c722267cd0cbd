package com.mimevo.scanpay.bean;

import java.io.Serializable;

/**
 * Travels from ForgetAccountActivity through ForgetVerifyActivity to ForgetPwdActivity as an
 * Intent extra.
 */
public class CheckUserNameBean implements Serializable {

    private int id;
    private String mobile;

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }
}
