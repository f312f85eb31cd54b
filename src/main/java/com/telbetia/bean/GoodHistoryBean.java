/*
 * Serializable holder of four hq_ fields, two ints and two strings, each behind a plain getter and
 * setter with no checks.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class GoodHistoryBean implements Serializable {

    private int hq_id;
    private String hq_name;
    /**
     * hq_price is text, so it is neither parsed nor rounded here and may be null.
     */
    private String hq_price;
    private int hq_status;

    public int getHq_id() {
        return hq_id;
    }

    public void setHq_id(int hq_id) {
        this.hq_id = hq_id;
    }

    public String getHq_name() {
        return hq_name;
    }

    public void setHq_name(String hq_name) {
        this.hq_name = hq_name;
    }

    public String getHq_price() {
        return hq_price;
    }

    public void setHq_price(String hq_price) {
        this.hq_price = hq_price;
    }

    public int getHq_status() {
        return hq_status;
    }

    public void setHq_status(int hq_status) {
        this.hq_status = hq_status;
    }
}
