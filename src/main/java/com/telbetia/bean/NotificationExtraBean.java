/*
 * Gathers many id fields, a count, two price strings and three user strings into one Serializable
 * object, each reached through its own getter and setter with no logic. Any subset of fields may
 * be set, and the rest keep their defaults: 0 for ints and null for Strings. A reader must
 * therefore know which ids a given instance fills, and can't tell an unset id from a stored 0.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class NotificationExtraBean implements Serializable {
    private int le_id;
    private int o_id;
    private int se_id;
    private int pm_id;
    private int pt_id;
    private int tp_id;
    private int cn_id;
    /**
     * count, tp_fabulous and pm_fabulous are ints with no bounds, so negative values are stored as
     * given.
     */
    private int count;
    private int tp_fabulous;
    private int pm_fabulous;
    private int id;
    private int un_id;
    /**
     * msg_type is an int that defaults to 0. Nothing here limits it to specific values, so any
     * branching on it is left to callers.
     */
    private int msg_type;
    /**
     * price and re_money are Strings, so numeric use needs parsing and a null check.
     */
    private String price;
    private int re_id;
    private String re_money;
    /**
     * u_id and u_id2 are ints here, unlike the String fields of the same names in NetMessage and
     * NetKeFuMessage.
     */
    private int u_id;
    private int u_id2;
    private String u_tel;
    private String u_img;
    private String u_name;

    public int getCe_id() {
        return ce_id;
    }

    public void setCe_id(int ce_id) {
        this.ce_id = ce_id;
    }

    /**
     * ce_id is declared after its accessors; Java allows a field anywhere in the class body, so
     * the getter and setter above compile against it.
     */
    private int ce_id;

    public String getU_tel() {
        return u_tel;
    }

    public void setU_tel(String u_tel) {
        this.u_tel = u_tel;
    }

    public String getU_img() {
        return u_img;
    }

    public void setU_img(String u_img) {
        this.u_img = u_img;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTp_fabulous() {
        return tp_fabulous;
    }

    public void setTp_fabulous(int tp_fabulous) {
        this.tp_fabulous = tp_fabulous;
    }

    public int getPm_fabulous() {
        return pm_fabulous;
    }

    public void setPm_fabulous(int pm_fabulous) {
        this.pm_fabulous = pm_fabulous;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUn_id() {
        return un_id;
    }

    public void setUn_id(int un_id) {
        this.un_id = un_id;
    }

    public int getLe_id() {
        return le_id;
    }

    public void setLe_id(int le_id) {
        this.le_id = le_id;
    }

    public int getO_id() {
        return o_id;
    }

    public void setO_id(int o_id) {
        this.o_id = o_id;
    }

    public int getSe_id() {
        return se_id;
    }

    public void setSe_id(int se_id) {
        this.se_id = se_id;
    }

    public int getPm_id() {
        return pm_id;
    }

    public void setPm_id(int pm_id) {
        this.pm_id = pm_id;
    }

    public int getPt_id() {
        return pt_id;
    }

    public void setPt_id(int pt_id) {
        this.pt_id = pt_id;
    }

    public int getTp_id() {
        return tp_id;
    }

    public void setTp_id(int tp_id) {
        this.tp_id = tp_id;
    }

    public int getCn_id() {
        return cn_id;
    }

    public void setCn_id(int cn_id) {
        this.cn_id = cn_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getRe_id() {
        return re_id;
    }

    public void setRe_id(int re_id) {
        this.re_id = re_id;
    }

    public String getRe_money() {
        return re_money;
    }

    public void setRe_money(String re_money) {
        this.re_money = re_money;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public int getU_id() {
        return u_id;
    }

    public void setU_id(int u_id) {
        this.u_id = u_id;
    }

    public int getU_id2() {
        return u_id2;
    }

    public void setU_id2(int u_id2) {
        this.u_id2 = u_id2;
    }

}
