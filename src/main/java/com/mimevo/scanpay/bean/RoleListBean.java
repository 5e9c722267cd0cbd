package com.mimevo.scanpay.bean;

import java.io.Serializable;

/**
 * Serializable because RoleListActivity hands a row to AddRoleActivity as an Intent extra.
 */
public class RoleListBean implements Serializable {

    private int id;
    private String role_name;
    // 1 manager, 2 cashier, 3 waiter
    private int role_permission;

    public int getId() {
        return id;
    }

    public String getRole_name() {
        return role_name;
    }

    public int getRole_permission() {
        return role_permission;
    }
}
