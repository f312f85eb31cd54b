/*
 * Holds one flat record of ids, names, an image string and status values through accessors that
 * only store and return, with no validation or derived values. It implements Serializable without
 * a serialVersionUID, so the runtime-derived id changes whenever the fields change, and older
 * serialized instances can then no longer be read.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class MyGoodZuBean implements Serializable {
    private int el_id;
    /**
     * el_imgs holds one String as given, and nothing here parses it into separate entries.
     */
    private String el_imgs;
    /**
     * el_price is an int, so it holds whole values only and defaults to 0. The similar e_price in
     * MyOldGoodBean is a String, so values moved between the two need conversion.
     */
    private int el_price;
    /**
     * el_uptime is a String while el_time is an int, so they can't be compared or combined without
     * parsing.
     */
    private String el_uptime;
    private String e_model;
    private String e_weight;
    private int r_id;
    private int city_id;
    private int el_time;
    private int el_status;
    private String b_name;
    private String et_name;
    private String pro_name;
    private String city_name;

    public String getEl_uptime() {
        return el_uptime;
    }

    public void setEl_uptime(String el_uptime) {
        this.el_uptime = el_uptime;
    }

    public int getEl_id() {
        return el_id;
    }

    public void setEl_id(int el_id) {
        this.el_id = el_id;
    }

    public String getEl_imgs() {
        return el_imgs;
    }

    public void setEl_imgs(String el_imgs) {
        this.el_imgs = el_imgs;
    }

    public int getEl_price() {
        return el_price;
    }

    public void setEl_price(int el_price) {
        this.el_price = el_price;
    }

    public String getE_model() {
        return e_model;
    }

    public void setE_model(String e_model) {
        this.e_model = e_model;
    }

    public String getE_weight() {
        return e_weight;
    }

    public void setE_weight(String e_weight) {
        this.e_weight = e_weight;
    }

    public int getR_id() {
        return r_id;
    }

    public void setR_id(int r_id) {
        this.r_id = r_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getEl_time() {
        return el_time;
    }

    public void setEl_time(int el_time) {
        this.el_time = el_time;
    }

    public int getEl_status() {
        return el_status;
    }

    public void setEl_status(int el_status) {
        this.el_status = el_status;
    }

    public String getB_name() {
        return b_name;
    }

    public void setB_name(String b_name) {
        this.b_name = b_name;
    }

    public String getEt_name() {
        return et_name;
    }

    public void setEt_name(String et_name) {
        this.et_name = et_name;
    }

    public String getPro_name() {
        return pro_name;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
