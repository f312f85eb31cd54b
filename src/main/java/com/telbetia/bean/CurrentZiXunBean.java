/*
 * Serializable holder for eighteen fields. Two parallel groups, the u_ fields and the to_ fields,
 * each carry an id, name, phone, image and level, and the to_ group also has a role; the rest are
 * ints and Strings for an id, statuses, a pay time, a message, an unread count and a countdown.
 * Every field has a plain getter and setter, and nothing is computed or validated.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class CurrentZiXunBean implements Serializable {
    /**
     * Declared explicitly so a no-argument constructor stays available even if other constructors
     * are added later; it leaves every int at 0 and every String at null.
     */
    public CurrentZiXunBean() {
    }

    private int cn_id;
    private int cn_replystatus;
    private int cn_refund_status;
    /**
     * msg is stored with no length or content check.
     */
    private String msg;
    private int u_id;
    private String u_name;
    private String u_tel;//自己的手机号
    private String u_img;
    private int u_lev;
    private int to_uid;
    private String to_name;
    private String to_u_tel;//对方的手机号
    private String to_img;
    private int to_lev;
    private int to_role;
    /**
     * cn_paytime is a raw String and is not parsed here.
     */
    private String cn_paytime;
    /**
     * un_read_num is a plain stored value, not derived from any other field, so it changes only
     * through setUn_read_num.
     */
    private int un_read_num;

    public String getU_tel() {
        return u_tel;
    }

    public void setU_tel(String u_tel) {
        this.u_tel = u_tel;
    }

    public String getTo_u_tel() {
        return to_u_tel;
    }

    public void setTo_u_tel(String to_u_tel) {
        this.to_u_tel = to_u_tel;
    }

    public int getUn_read_num() {
        return un_read_num;
    }

    public void setUn_read_num(int un_read_num) {
        this.un_read_num = un_read_num;
    }

    public int getCn_refund_status() {
        return cn_refund_status;
    }

    public void setCn_refund_status(int cn_refund_status) {
        this.cn_refund_status = cn_refund_status;
    }

    /**
     * Although declared among the methods, count_down is an ordinary instance field that reads 0
     * until setCount_down runs; nothing in this class decrements it.
     */
    private int count_down;

    public int getCn_id() {
        return cn_id;
    }

    public void setCn_id(int cn_id) {
        this.cn_id = cn_id;
    }

    public int getCn_replystatus() {
        return cn_replystatus;
    }

    public void setCn_replystatus(int cn_replystatus) {
        this.cn_replystatus = cn_replystatus;
    }

    public String getCn_paytime() {
        return cn_paytime;
    }

    public void setCn_paytime(String cn_paytime) {
        this.cn_paytime = cn_paytime;
    }

    public int getU_id() {
        return u_id;
    }

    public void setU_id(int u_id) {
        this.u_id = u_id;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getU_img() {
        return u_img;
    }

    public void setU_img(String u_img) {
        this.u_img = u_img;
    }

    public int getU_lev() {
        return u_lev;
    }

    public void setU_lev(int u_lev) {
        this.u_lev = u_lev;
    }

    public int getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(int to_uid) {
        this.to_uid = to_uid;
    }

    public String getTo_name() {
        return to_name;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }

    public String getTo_img() {
        return to_img;
    }

    public void setTo_img(String to_img) {
        this.to_img = to_img;
    }

    public int getTo_lev() {
        return to_lev;
    }

    public void setTo_lev(int to_lev) {
        this.to_lev = to_lev;
    }

    public int getTo_role() {
        return to_role;
    }

    public void setTo_role(int to_role) {
        this.to_role = to_role;
    }

    public int getCount_down() {
        return count_down;
    }

    public void setCount_down(int count_down) {
        this.count_down = count_down;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
