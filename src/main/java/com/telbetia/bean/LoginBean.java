/*
 * Carries one set of flat values, with ints for most numeric fields and Strings for text, through
 * plain getters and setters that store and return exactly what they are given. Implementing
 * Serializable lets the whole instance be written and read as one object. No serialVersionUID is
 * declared, so the runtime derives one from the class shape, and adding or removing a field stops
 * instances stored before the change from being read back. No method depends on another, so the
 * setters can be called in any order.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {
    /**
     * Every int field reads 0 and every String field null until its setter runs, so a 0 here can
     * mean either unset or stored.
     */
    private int u_id;
    private String u_name;
    private String u_tel;
    private int u_role;
    private String u_c_time;
    private int u_b_role;
    /**
     * u_img is stored as given, and nothing here checks its format.
     */
    private String u_img;
    private int u_sex;
    private int u_num;
    private int u_reward;
    private int u_reply;
    /**
     * u_laud is a String, unlike the int fields around it, so numeric use needs parsing and a null
     * check.
     */
    private String u_laud;
    private int u_follow;
    private int u_fans;
    private int u_del;
    private int u_lev;
    private int u_integral;
    /**
     * token, hx_username and hx_password carry no transient modifier, so default serialization
     * writes them out with the rest of the object.
     */
    private String token;
    private String hx_username;
    private String hx_password;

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

    public String getU_tel() {
        return u_tel;
    }

    public void setU_tel(String u_tel) {
        this.u_tel = u_tel;
    }

    public int getU_role() {
        return u_role;
    }

    public void setU_role(int u_role) {
        this.u_role = u_role;
    }

    public String getU_c_time() {
        return u_c_time;
    }

    public void setU_c_time(String u_c_time) {
        this.u_c_time = u_c_time;
    }

    public int getU_b_role() {
        return u_b_role;
    }

    public void setU_b_role(int u_b_role) {
        this.u_b_role = u_b_role;
    }

    public String getU_img() {
        return u_img;
    }

    public void setU_img(String u_img) {
        this.u_img = u_img;
    }

    public int getU_sex() {
        return u_sex;
    }

    public void setU_sex(int u_sex) {
        this.u_sex = u_sex;
    }

    public int getU_num() {
        return u_num;
    }

    public void setU_num(int u_num) {
        this.u_num = u_num;
    }

    public int getU_reward() {
        return u_reward;
    }

    public void setU_reward(int u_reward) {
        this.u_reward = u_reward;
    }

    public int getU_reply() {
        return u_reply;
    }

    public void setU_reply(int u_reply) {
        this.u_reply = u_reply;
    }

    public String getU_laud() {
        return u_laud;
    }

    public void setU_laud(String u_laud) {
        this.u_laud = u_laud;
    }

    public int getU_follow() {
        return u_follow;
    }

    public void setU_follow(int u_follow) {
        this.u_follow = u_follow;
    }

    public int getU_fans() {
        return u_fans;
    }

    public void setU_fans(int u_fans) {
        this.u_fans = u_fans;
    }

    public int getU_del() {
        return u_del;
    }

    public void setU_del(int u_del) {
        this.u_del = u_del;
    }

    public int getU_lev() {
        return u_lev;
    }

    public void setU_lev(int u_lev) {
        this.u_lev = u_lev;
    }

    public int getU_integral() {
        return u_integral;
    }

    public void setU_integral(int u_integral) {
        this.u_integral = u_integral;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHx_username() {
        return hx_username;
    }

    public void setHx_username(String hx_username) {
        this.hx_username = hx_username;
    }

    public String getHx_password() {
        return hx_password;
    }

    public void setHx_password(String hx_password) {
        this.hx_password = hx_password;
    }
}
