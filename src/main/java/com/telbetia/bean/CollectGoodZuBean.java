/*
 * Plain data holder for one record of sixteen int and String fields, each exposed through a
 * matching getter and setter that store and return values with no checks or conversion.
 */
package com.telbetia.bean;

import java.io.Serializable;

/**
 * Implements Serializable so an instance can go through Java serialization; every field is an int
 * or a String, and both serialize directly.
 */
public class CollectGoodZuBean implements Serializable {

    /**
     * Int fields read as 0 and String fields as null until their setters run, so a reader cannot
     * tell an unset id from an id set to 0.
     */
    private int cel_id;
    /**
     * Time values such as cel_addtime and el_time are kept as raw strings; nothing in this class
     * parses them or checks their format.
     */
    private String cel_addtime;
    private int el_id;
    private String el_imgs;
    /**
     * el_price is an int here, whereas CollectOldGoodBean keeps e_price as a String, so code
     * handling both must convert one of them.
     */
    private int el_price;
    private String e_model;
    private int r_id;
    private int city_id;
    private String el_time;
    private int el_status;
    private int et_id;
    private String et_name;
    private int b_id;
    private String b_name;
    private String pro_name;
    private String city_name;

    public int getCel_id() {
        return cel_id;
    }

    /**
     * Each setter stores its argument exactly as given, null included, with no range or format
     * check.
     */
    public void setCel_id(int cel_id) {
        this.cel_id = cel_id;
    }

    public String getCel_addtime() {
        return cel_addtime;
    }

    public void setCel_addtime(String cel_addtime) {
        this.cel_addtime = cel_addtime;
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

    public String getEl_time() {
        return el_time;
    }

    public void setEl_time(String el_time) {
        this.el_time = el_time;
    }

    public int getEl_status() {
        return el_status;
    }

    public void setEl_status(int el_status) {
        this.el_status = el_status;
    }

    public int getEt_id() {
        return et_id;
    }

    public void setEt_id(int et_id) {
        this.et_id = et_id;
    }

    public String getEt_name() {
        return et_name;
    }

    public void setEt_name(String et_name) {
        this.et_name = et_name;
    }

    public int getB_id() {
        return b_id;
    }

    public void setB_id(int b_id) {
        this.b_id = b_id;
    }

    public String getB_name() {
        return b_name;
    }

    public void setB_name(String b_name) {
        this.b_name = b_name;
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
