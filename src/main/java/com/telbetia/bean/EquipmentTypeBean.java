/*
 * Holds six plain fields behind direct getters and setters. It is Serializable, and no method here
 * sorts, filters or hides entries.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class EquipmentTypeBean implements Serializable {

    private int et_id;
    private String et_name;
    private int et_del;
    private int is_hot;
    private String img;
    /**
     * et_sort and et_del are stored as given and both start at 0. Ordering or dropping entries by
     * them is left to callers.
     */
    private int et_sort;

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

    public int getEt_del() {
        return et_del;
    }

    public void setEt_del(int et_del) {
        this.et_del = et_del;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getEt_sort() {
        return et_sort;
    }

    public void setEt_sort(int et_sort) {
        this.et_sort = et_sort;
    }
}
