/*
 * Holds only the token string of the login answer.
 */
package com.mimevo.scanpay.bean;

public class LoginBean {

    private String token;

    public String getToken() {
        return token;
    }
}
