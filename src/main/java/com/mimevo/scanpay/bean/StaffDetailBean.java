/*
 * Holds one staff member's full record: identity, mobile and whether it was verified, the linked
 * store and the role. It has getters only. Being Serializable lets the record pass as an Intent
 * extra, so any field added must also be Serializable.
 */
package com.mimevo.scanpay.bean;

import java.io.Serializable;

/**
 * Serializable because StaffDetailActivity hands it to AddStaffActivity as an Intent extra.
 */
public class StaffDetailBean implements Serializable {

    private int id;
    private String username;
    private String realname;
    private String mobile;
    // 1 when the mobile was verified by code
    private int is_validate;
    /**
     * Sent alongside store_name. This class does not check that the two agree.
     */
    private int sid;
    private String store_name;
    /**
     * Sent alongside role_name and role_permission, read as given.
     */
    private int rid;
    private String role_name;
    private int role_permission;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }

    public int getIs_validate() {
        return is_validate;
    }

    public int getSid() {
        return sid;
    }

    public String getStore_name() {
        return store_name;
    }

    public int getRid() {
        return rid;
    }

    public String getRole_name() {
        return role_name;
    }

    public int getRole_permission() {
        return role_permission;
    }
}
