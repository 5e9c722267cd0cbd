package com.mimevo.scanpay.bean;

/**
 * One received payment waiting in MainActivity's queue to be announced.
 */
public class ReceiveMoneyBean {

    private String money;
    // passed on to the voice player with the amount
    private int flag;

    public String getMoney() {
        return money;
    }

    public int getFlag() {
        return flag;
    }
}
