/*
 * Data holder for fifteen fields with a plain getter and setter each; unlike its Serializable
 * siblings, it does not implement Serializable and so cannot be passed where Java serialization is
 * required.
 */
package com.telbetia.bean;

import java.util.List;

public class EngineerBean {

    /**
     * Ints read as 0 and Strings as null until set.
     */
    private int u_id;
    private String u_name;
    private String u_img;
    private int ue_id;
    private int r_id;
    private int city_id;
    /**
     * pos_id is a single String and pos_data a list; nothing here keeps them in step.
     */
    private String pos_id;
    private int u_lev;
    private int u_reward;
    private int u_reply;
    /**
     * u_laud is a String while its neighbours u_reward, u_reply and u_fans are ints, so any
     * numeric use of u_laud needs the caller to parse it.
     */
    private String u_laud;
    private int u_fans;
    private String pro_name;
    private String city_name;
    /**
     * pos_data is null until set and is returned by reference with no copy, so edits made through
     * getPos_data change this bean's list.
     */
    private List<String> pos_data;

    public int getUe_id() {
        return ue_id;
    }

    public void setUe_id(int ue_id) {
        this.ue_id = ue_id;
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

    public String getPos_id() {
        return pos_id;
    }

    public void setPos_id(String pos_id) {
        this.pos_id = pos_id;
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

    public int getU_lev() {
        return u_lev;
    }

    public void setU_lev(int u_lev) {
        this.u_lev = u_lev;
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

    public int getU_fans() {
        return u_fans;
    }

    public void setU_fans(int u_fans) {
        this.u_fans = u_fans;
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

    public List<String> getPos_data() {
        return pos_data;
    }

    public void setPos_data(List<String> pos_data) {
        this.pos_data = pos_data;
    }
}
