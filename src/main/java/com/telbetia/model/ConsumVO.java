/*
 * Money and time stay strings here, so no number or date parsing or formatting happens in this
 * class.
 */
package com.telbetia.model;

/**
 * One row of cashMsg (consumption record).
 */
public class ConsumVO {
    private String info;
    private String money;
    private String add_time;

    public String getInfo() {
        return info;
    }

    public String getMoney() {
        return money;
    }

    public String getAdd_time() {
        return add_time;
    }
}
