/*
 * Serializable holder for fifteen fields, each with one getter and setter. Besides ints and
 * Strings it carries pos_val, a List<String> that is stored and returned by reference.
 */
package com.telbetia.bean;

import java.io.Serializable;
import java.util.List;

public class ConsultaticeBean implements Serializable{

    private int u_id;
    /**
     * price is a String, so any numeric use needs the caller to parse it, including the null it
     * holds when never set.
     */
    private String price;
    private String ue_img;
    private String ue_name;
    private int r_id;
    private int city_id;
    /**
     * pos_id is one String while pos_val is a list; neither is derived from the other here, so
     * keeping them consistent is up to whoever sets them.
     */
    private String pos_id;
    private String ue_company;
    private String ue_trian;
    private String ue_achievement;
    private int u_lev;
    private int u_reply;
    private String pro_name;
    private String city_name;
    /**
     * Serializing an instance only succeeds if the List implementation passed to setPos_val is
     * itself serializable.
     */
    private List<String> pos_val;

    public int getU_id() {
        return u_id;
    }

    public void setU_id(int u_id) {
        this.u_id = u_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUe_img() {
        return ue_img;
    }

    public void setUe_img(String ue_img) {
        this.ue_img = ue_img;
    }

    public String getUe_name() {
        return ue_name;
    }

    public void setUe_name(String ue_name) {
        this.ue_name = ue_name;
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

    public String getPos_id() {
        return pos_id;
    }

    public void setPos_id(String pos_id) {
        this.pos_id = pos_id;
    }

    public String getUe_company() {
        return ue_company;
    }

    public void setUe_company(String ue_company) {
        this.ue_company = ue_company;
    }

    public String getUe_trian() {
        return ue_trian;
    }

    public void setUe_trian(String ue_trian) {
        this.ue_trian = ue_trian;
    }

    public String getUe_achievement() {
        return ue_achievement;
    }

    public void setUe_achievement(String ue_achievement) {
        this.ue_achievement = ue_achievement;
    }

    public int getU_lev() {
        return u_lev;
    }

    public void setU_lev(int u_lev) {
        this.u_lev = u_lev;
    }

    public int getU_reply() {
        return u_reply;
    }

    public void setU_reply(int u_reply) {
        this.u_reply = u_reply;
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

    /**
     * Returns the same list object that was set, with no copy, so changes a caller makes to it
     * show up in this bean too.
     */
    public List<String> getPos_val() {
        return pos_val;
    }

    /**
     * Keeps the caller's list reference as is, null included.
     */
    public void setPos_val(List<String> pos_val) {
        this.pos_val = pos_val;
    }
}
