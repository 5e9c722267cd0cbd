/*
 * Keeps one process-wide instance, created eagerly, that holds the app token string in memory. The
 * token is null until setApp_token is called.
 */
package com.mimevo.scanpay.net;

public class AppUser {

    private static AppUser appUser = new AppUser();
    public static AppUser getInstance() {
        return appUser;
    }
    private AppUser() {

    }

    String app_token;

    public String getApp_token() {
        return app_token;
    }

    public void setApp_token(String app_token) {
        this.app_token = app_token;
    }
}
