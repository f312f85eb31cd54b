/*
 * Holds six plain fields behind direct accessors. It is Serializable and declares no
 * serialVersionUID.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class GoodBannerBean implements Serializable {
    private int ba_id;
    private String ba_img;
    private String ba_url;
    /**
     * p_id is typed Object, so it accepts any value. Serializing an instance fails with
     * NotSerializableException if the value stored here is not itself Serializable.
     */
    private Object p_id;
    private int ba_del;
    private int ba_goods;

    public int getBa_id() {
        return ba_id;
    }

    public void setBa_id(int ba_id) {
        this.ba_id = ba_id;
    }

    public String getBa_img() {
        return ba_img;
    }

    public void setBa_img(String ba_img) {
        this.ba_img = ba_img;
    }

    public String getBa_url() {
        return ba_url;
    }

    public void setBa_url(String ba_url) {
        this.ba_url = ba_url;
    }

    public int getBa_del() {
        return ba_del;
    }

    public void setBa_del(int ba_del) {
        this.ba_del = ba_del;
    }

    public int getBa_goods() {
        return ba_goods;
    }

    public void setBa_goods(int ba_goods) {
        this.ba_goods = ba_goods;
    }

    public Object getP_id() {
        return p_id;
    }

    public void setP_id(Object p_id) {
        this.p_id = p_id;
    }
}
