/*
 * Holds one Serializable record of mostly String values, with a plain getter and setter per field
 * and no validation. Because p_money, pay_price and freight are all text, this class keeps or
 * computes no relation between them. A total such as pay_price plus freight has to be parsed and
 * added by the caller.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class SingleGoodBean implements Serializable {

    private int p_id;
    private String p_name;
    private String p_logo;
    private String p_scrib;
    private String p_money;
    /**
     * A raw int with no range check, so 0 is both the default for an unset value and a value a
     * setter can store.
     */
    private int p_status;
    private String p_weight;
    private String pay_price;
    private String freight;

    public int getP_id() {
        return p_id;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getP_logo() {
        return p_logo;
    }

    public void setP_logo(String p_logo) {
        this.p_logo = p_logo;
    }

    public String getP_scrib() {
        return p_scrib;
    }

    public void setP_scrib(String p_scrib) {
        this.p_scrib = p_scrib;
    }

    public String getP_money() {
        return p_money;
    }

    public void setP_money(String p_money) {
        this.p_money = p_money;
    }

    public int getP_status() {
        return p_status;
    }

    public void setP_status(int p_status) {
        this.p_status = p_status;
    }

    public String getP_weight() {
        return p_weight;
    }

    public void setP_weight(String p_weight) {
        this.p_weight = p_weight;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }
}
