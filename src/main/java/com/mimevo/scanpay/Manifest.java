/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.mimevo.scanpay;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.mimevo.scanpay.permission.JPUSH_MESSAGE";
  }
}
