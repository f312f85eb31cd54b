/*
 * Holds a few values as a Serializable mutable record, each with a plain getter and setter.
 * re_money is a String, so it must be parsed before arithmetic, and u_role is a bare int that
 * reads 0 when never set.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class RewardBean implements Serializable{

    private int re_id;
    private String u_name;
    private int u_role;
    private String re_money;
    private String u_img;

    public String getU_img() {
        return u_img;
    }

    public void setU_img(String u_img) {
        this.u_img = u_img;
    }

    public String getRe_money() {
        return re_money;
    }

    public void setRe_money(String re_money) {
        this.re_money = re_money;
    }

    public int getRe_id() {
        return re_id;
    }

    public void setRe_id(int re_id) {
        this.re_id = re_id;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public int getU_role() {
        return u_role;
    }

    public void setU_role(int u_role) {
        this.u_role = u_role;
    }


}
