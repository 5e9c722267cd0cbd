/*
 * Holds only the uptoken string given by the server.
 */
package com.mimevo.scanpay.bean;

public class QiniuBean {

    private String uptoken;

    public String getUptoken() {
        return uptoken;
    }
}
