/*
 * Serializable holder of item fields, with a getter and setter for each and no other logic. Field
 * placement does not matter in Java, so declaring p_time among the accessors changes nothing about
 * how it is stored or serialized. No serialVersionUID is declared, so changing the set of fields
 * alters the derived one and stops older serialized forms from being read.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class PeiJianInfoBean implements Serializable {

    private int p_id;
    private String p_name;
    /**
     * p_money and p_price are separate text fields. Nothing here keeps them consistent or checks
     * that they are numeric, so parse each one before doing arithmetic.
     */
    private String p_money;
    private String p_scrib;
    private String p_imgs;
    /**
     * Plain ints with no bounds check: a negative stock or buy count is stored as given, and unset
     * values read as 0.
     */
    private int p_stock;
    private int p_buynum;
    private String p_price;
    private String p_praise;
    private String p_html;
    private int p_status;
    private String p_title;//配件分类标题
    private String ag_name;

    public String getP_title() {
        return p_title;
    }

    public void setP_title(String p_title) {
        this.p_title = p_title;
    }

    public String getAg_name() {
        return ag_name;
    }

    public void setAg_name(String ag_name) {
        this.ag_name = ag_name;
    }

    private String p_time;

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

    public String getP_money() {
        return p_money;
    }

    public void setP_money(String p_money) {
        this.p_money = p_money;
    }

    public String getP_scrib() {
        return p_scrib;
    }

    public void setP_scrib(String p_scrib) {
        this.p_scrib = p_scrib;
    }

    public String getP_imgs() {
        return p_imgs;
    }

    public void setP_imgs(String p_imgs) {
        this.p_imgs = p_imgs;
    }

    public int getP_stock() {
        return p_stock;
    }

    public void setP_stock(int p_stock) {
        this.p_stock = p_stock;
    }

    public int getP_buynum() {
        return p_buynum;
    }

    public void setP_buynum(int p_buynum) {
        this.p_buynum = p_buynum;
    }

    public String getP_praise() {
        return p_praise;
    }

    public void setP_praise(String p_praise) {
        this.p_praise = p_praise;
    }

    public String getP_html() {
        return p_html;
    }

    public void setP_html(String p_html) {
        this.p_html = p_html;
    }

    public int getP_status() {
        return p_status;
    }

    public void setP_status(int p_status) {
        this.p_status = p_status;
    }

    public String getP_time() {
        return p_time;
    }

    public void setP_time(String p_time) {
        this.p_time = p_time;
    }

    public String getP_price() {
        return p_price;
    }

    public void setP_price(String p_price) {
        this.p_price = p_price;
    }
}
