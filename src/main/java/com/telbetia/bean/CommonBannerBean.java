/*
 * Serializable holder for eight int and String fields with plain getters and setters and no logic
 * of its own.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class CommonBannerBean implements Serializable {

    private int ba_id;
    private int ba_type;
    private int ba_type2;
    /**
     * ba_img and ba_url are stored exactly as given; nothing here checks that they are
     * well-formed.
     */
    private String ba_img;
    private String ba_url;
    /**
     * ba_del and ba_sort are plain ints; this class neither filters on ba_del nor orders anything
     * by ba_sort, leaving both to callers.
     */
    private int ba_del;
    private int ba_sort;
    private String ba_remark;

    public int getBa_id() {
        return ba_id;
    }

    public void setBa_id(int ba_id) {
        this.ba_id = ba_id;
    }

    public int getBa_type() {
        return ba_type;
    }

    public void setBa_type(int ba_type) {
        this.ba_type = ba_type;
    }

    public int getBa_type2() {
        return ba_type2;
    }

    public void setBa_type2(int ba_type2) {
        this.ba_type2 = ba_type2;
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

    public int getBa_sort() {
        return ba_sort;
    }

    public void setBa_sort(int ba_sort) {
        this.ba_sort = ba_sort;
    }

    public String getBa_remark() {
        return ba_remark;
    }

    public void setBa_remark(String ba_remark) {
        this.ba_remark = ba_remark;
    }
}
