package com.telbetia.model;

/**
 * An engineer's balance; hasTixianPwd 0 means no withdraw password is set yet.
 */
public class BalanceVO {
    private double money;
    private int hasTixianPwd;

    public double getMoney() {
        return money;
    }

    public int getHasTixianPwd() {
        return hasTixianPwd;
    }
}
