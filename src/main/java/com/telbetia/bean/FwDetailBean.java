/*
 * Holds twenty-three plain fields behind direct accessors that store and return values unchanged.
 * Id fields and name fields that share a prefix, such as et_id and et_name or city_id and
 * city_name, are stored separately, and no method keeps each pair consistent. Three fields are
 * typed Object, so they accept any value.
 */
package com.telbetia.bean;

/**
 * Does not implement Serializable, unlike EnginnerFWBean, with which it shares se_id, u_name,
 * u_img, se_status, se_paystatus and se_price. Passing an instance through Java serialization as
 * is throws NotSerializableException.
 */
public class FwDetailBean {
    private int se_id;
    private int et_id;
    private int b_id;
    private int pro_id;
    private int city_id;
    private String se_model;
    private String se_summary;
    private String se_username;
    private String se_mobile;
    /**
     * se_price is a String, so it is stored exactly as set. For example, "12.50" stays as text and
     * is never rounded here.
     */
    private String se_price;
    /**
     * se_status, se_paystatus and se_paytype are ints that start at 0. Any int is accepted, so
     * this class enforces no fixed set of values.
     */
    private int se_status;
    private int se_paystatus;
    private int se_paytype;
    private String se_time;
    /**
     * se_quotetime and se_paytime are typed Object while se_time is a String. Reading them needs
     * an instanceof check before any cast: a wrong cast throws ClassCastException, and an unset
     * field is null.
     */
    private Object se_quotetime;
    private Object se_paytime;
    private int u_id;
    private String u_name;
    /**
     * u_img is Object here but String in EnginnerFWBean, so copying it across needs a type check
     * or conversion.
     */
    private Object u_img;
    private String pro_name;
    private String city_name;
    private String et_name;
    private String b_name;

    public int getSe_id() {
        return se_id;
    }

    public void setSe_id(int se_id) {
        this.se_id = se_id;
    }

    public int getEt_id() {
        return et_id;
    }

    public void setEt_id(int et_id) {
        this.et_id = et_id;
    }

    public int getB_id() {
        return b_id;
    }

    public void setB_id(int b_id) {
        this.b_id = b_id;
    }

    public int getPro_id() {
        return pro_id;
    }

    public void setPro_id(int pro_id) {
        this.pro_id = pro_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getSe_model() {
        return se_model;
    }

    public void setSe_model(String se_model) {
        this.se_model = se_model;
    }

    public String getSe_summary() {
        return se_summary;
    }

    public void setSe_summary(String se_summary) {
        this.se_summary = se_summary;
    }

    public String getSe_username() {
        return se_username;
    }

    public void setSe_username(String se_username) {
        this.se_username = se_username;
    }

    public String getSe_mobile() {
        return se_mobile;
    }

    public void setSe_mobile(String se_mobile) {
        this.se_mobile = se_mobile;
    }

    public String getSe_price() {
        return se_price;
    }

    public void setSe_price(String se_price) {
        this.se_price = se_price;
    }

    public int getSe_status() {
        return se_status;
    }

    public void setSe_status(int se_status) {
        this.se_status = se_status;
    }

    public int getSe_paystatus() {
        return se_paystatus;
    }

    public void setSe_paystatus(int se_paystatus) {
        this.se_paystatus = se_paystatus;
    }

    public int getSe_paytype() {
        return se_paytype;
    }

    public void setSe_paytype(int se_paytype) {
        this.se_paytype = se_paytype;
    }

    public String getSe_time() {
        return se_time;
    }

    public void setSe_time(String se_time) {
        this.se_time = se_time;
    }

    public Object getSe_quotetime() {
        return se_quotetime;
    }

    public void setSe_quotetime(Object se_quotetime) {
        this.se_quotetime = se_quotetime;
    }

    public Object getSe_paytime() {
        return se_paytime;
    }

    public void setSe_paytime(Object se_paytime) {
        this.se_paytime = se_paytime;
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

    public Object getU_img() {
        return u_img;
    }

    public void setU_img(Object u_img) {
        this.u_img = u_img;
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

    public String getEt_name() {
        return et_name;
    }

    public void setEt_name(String et_name) {
        this.et_name = et_name;
    }

    public String getB_name() {
        return b_name;
    }

    public void setB_name(String b_name) {
        this.b_name = b_name;
    }
}
