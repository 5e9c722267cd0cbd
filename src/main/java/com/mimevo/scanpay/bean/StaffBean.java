/*
 * Holds one staff row (id, login name, real name, role name and permission) for a staff list, with
 * getters only.
 */
package com.mimevo.scanpay.bean;

public class StaffBean {

    private int id;
    private String username;
    private String realname;
    private String role_name;
    /**
     * A bare int with no listed codes here, read as the server sends it.
     */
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

    public String getRole_name() {
        return role_name;
    }

    public int getRole_permission() {
        return role_permission;
    }
}
