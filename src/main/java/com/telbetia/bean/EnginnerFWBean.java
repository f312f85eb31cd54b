/*
 * Holds six plain fields that direct accessors read and write without checks. It is Serializable
 * and declares no serialVersionUID, so changing its fields changes the computed one.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class EnginnerFWBean implements Serializable{
    private int se_id;
    private String u_name;
    private String u_img;
    private int se_status;
    private int se_paystatus;
    /**
     * se_price is text, while se_status and se_paystatus are ints that start at 0 with no range
     * enforced.
     */
    private String se_price;

    public int getSe_id() {
        return se_id;
    }

    public void setSe_id(int se_id) {
        this.se_id = se_id;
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

    public String getSe_price() {
        return se_price;
    }

    public void setSe_price(String se_price) {
        this.se_price = se_price;
    }
}
