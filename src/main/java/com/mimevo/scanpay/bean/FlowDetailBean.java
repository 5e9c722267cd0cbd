/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package com.mimevo.scanpay.bean;

public class FlowDetailBean {
}
