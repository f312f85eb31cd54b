/*
 * Holds one account balance as text, exactly as set, with no numeric parsing.
 */
package com.telbetia.bean;

public class BalanceBean {

    /**
     * u_balance : 199.00
     */

    private String u_balance;

    public String getU_balance() {
        return u_balance;
    }

    public void setU_balance(String u_balance) {
        this.u_balance = u_balance;
    }
}
