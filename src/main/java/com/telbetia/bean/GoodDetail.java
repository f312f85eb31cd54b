/*
 * Serializable value holder with twenty-two private fields behind plain getter and setter pairs,
 * holding every field of GoodBean except u_b_role plus further ones such as e_weight, e_explain,
 * e_tel, e_browse and is_collect. The two classes share no supertype, so turning one into the
 * other means copying each field by hand. No method reads any other field or checks its argument.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class GoodDetail implements Serializable {

    /**
     * b_id and et_id are plain ints stored beside the b_name and et_name strings; setting one
     * never updates the other, so callers keep each pair consistent themselves.
     */
    private int b_id;
    private int et_id;
    private int e_id;
    private String e_imgs;
    private String e_price;
    private String e_model;
    /**
     * A float holds about seven significant decimal digits, so a value such as 0.1 is stored as
     * the nearest binary float and reads back as 0.10000000149011612 when widened to double.
     */
    private float e_weight;
    private int r_id;
    private int city_id;
    private int e_status;
    private String e_up_time;
    private String e_time;
    private int e_hour;
    private String e_explain;
    private String e_contact;
    /**
     * e_contact and e_tel are stored exactly as given; no format is enforced, so empty, null or
     * malformed text passes through unchanged.
     */
    private String e_tel;
    private int e_browse;
    private String b_name;
    private String et_name;
    private String pro_name;
    private String city_name;
    /**
     * is_collect is an int rather than a boolean, so any value, not just 0 and 1, is accepted and
     * returned unchanged; it reads as 0 until set.
     */
    private int is_collect;

    public int getB_id() {
        return b_id;
    }

    public void setB_id(int b_id) {
        this.b_id = b_id;
    }

    public int getEt_id() {
        return et_id;
    }

    public void setEt_id(int et_id) {
        this.et_id = et_id;
    }

    public int getE_id() {
        return e_id;
    }

    public void setE_id(int e_id) {
        this.e_id = e_id;
    }

    public String getE_imgs() {
        return e_imgs;
    }

    public void setE_imgs(String e_imgs) {
        this.e_imgs = e_imgs;
    }

    public String getE_price() {
        return e_price;
    }

    public void setE_price(String e_price) {
        this.e_price = e_price;
    }

    public String getE_model() {
        return e_model;
    }

    public void setE_model(String e_model) {
        this.e_model = e_model;
    }

    public float getE_weight() {
        return e_weight;
    }

    public void setE_weight(float e_weight) {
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

    public int getE_status() {
        return e_status;
    }

    public void setE_status(int e_status) {
        this.e_status = e_status;
    }

    public String getE_up_time() {
        return e_up_time;
    }

    public void setE_up_time(String e_up_time) {
        this.e_up_time = e_up_time;
    }

    public String getE_time() {
        return e_time;
    }

    public void setE_time(String e_time) {
        this.e_time = e_time;
    }

    public int getE_hour() {
        return e_hour;
    }

    public void setE_hour(int e_hour) {
        this.e_hour = e_hour;
    }

    public String getE_explain() {
        return e_explain;
    }

    public void setE_explain(String e_explain) {
        this.e_explain = e_explain;
    }

    public String getE_contact() {
        return e_contact;
    }

    public void setE_contact(String e_contact) {
        this.e_contact = e_contact;
    }

    public String getE_tel() {
        return e_tel;
    }

    public void setE_tel(String e_tel) {
        this.e_tel = e_tel;
    }

    public int getE_browse() {
        return e_browse;
    }

    public void setE_browse(int e_browse) {
        this.e_browse = e_browse;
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

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }
}
