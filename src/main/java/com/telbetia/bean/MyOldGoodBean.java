/*
 * Holds one flat record of ids, text and counters behind plain getters and setters that keep
 * exactly what they are given. It is Serializable with no declared serialVersionUID, so any change
 * to the field set alters the derived id, and copies serialized before the change can no longer be
 * read. Several fields share names and types with MyGoodZuBean (e_model, r_id, city_id, b_name,
 * et_name, pro_name, city_name), so code can copy them across one to one.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class MyOldGoodBean implements Serializable {
    private int e_id;
    private String e_imgs;
    /**
     * e_price is a String, so numeric use needs parsing and a null check; an unset value is null,
     * not 0.
     */
    private String e_price;
    private String e_model;
    private int r_id;
    private int city_id;
    private int e_status;
    private String e_up_time;
    /**
     * e_time is a String and e_hour is an int, so before either setter runs, e_hour reads 0 while
     * e_time reads null.
     */
    private String e_time;
    private int e_hour;
    private int e_up_num;
    /**
     * u_b_role is an int, like LoginBean's field of the same name, so the two can be compared
     * directly.
     */
    private int u_b_role;
    private String b_name;
    private String et_name;
    private String pro_name;
    private String city_name;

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

    public int getE_up_num() {
        return e_up_num;
    }

    public void setE_up_num(int e_up_num) {
        this.e_up_num = e_up_num;
    }

    public int getU_b_role() {
        return u_b_role;
    }

    public void setU_b_role(int u_b_role) {
        this.u_b_role = u_b_role;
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
