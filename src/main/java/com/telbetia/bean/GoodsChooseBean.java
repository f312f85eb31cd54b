/*
 * Serializable holder of nine p_ fields behind plain getters and setters; PartsBean inside
 * HomeBean repeats three of them (p_id, p_name, p_logo), but the two classes are unrelated types.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class GoodsChooseBean implements Serializable {

    private int p_id;
    private String p_name;
    /**
     * p_money and p_praise are strings, so any numeric meaning is left to callers, who must parse
     * them and handle null.
     */
    private String p_money;
    private String p_scrib;
    private String p_logo;
    /**
     * p_buynum and p_status are ints that default to 0; no setter rejects negative values.
     */
    private int p_buynum;
    private String p_praise;
    private int p_status;
    private String p_goodpos;

    public int getP_id() {
        return p_id;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getP_money() {
        return p_money;
    }

    public void setP_money(String p_money) {
        this.p_money = p_money;
    }

    public String getP_scrib() {
        return p_scrib;
    }

    public void setP_scrib(String p_scrib) {
        this.p_scrib = p_scrib;
    }

    public String getP_logo() {
        return p_logo;
    }

    public void setP_logo(String p_logo) {
        this.p_logo = p_logo;
    }

    public int getP_buynum() {
        return p_buynum;
    }

    public void setP_buynum(int p_buynum) {
        this.p_buynum = p_buynum;
    }

    public String getP_praise() {
        return p_praise;
    }

    public void setP_praise(String p_praise) {
        this.p_praise = p_praise;
    }

    public int getP_status() {
        return p_status;
    }

    public void setP_status(int p_status) {
        this.p_status = p_status;
    }

    public String getP_goodpos() {
        return p_goodpos;
    }

    public void setP_goodpos(String p_goodpos) {
        this.p_goodpos = p_goodpos;
    }
}
