/*
 * Serializable holder of eight fields, each with a plain getter and setter; nothing is computed or
 * checked. uf_price is text, so sums over several records must parse each value first. The int
 * fields read 0 when never set.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class RecorderBean implements Serializable {

    private String to_name;
    private int uf_id;
    private int uf_type;
    private String uf_price;
    private int uf_paytype;
    private String uf_ordernum;
    /**
     * uf_addtime and uf_addtime2 are set independently. Nothing keeps them consistent, and either
     * may be null.
     */
    private String uf_addtime;
    private String uf_addtime2;

    public String getTo_name() {
        return to_name;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }

    public int getUf_id() {
        return uf_id;
    }

    public void setUf_id(int uf_id) {
        this.uf_id = uf_id;
    }

    public int getUf_type() {
        return uf_type;
    }

    public void setUf_type(int uf_type) {
        this.uf_type = uf_type;
    }

    public String getUf_price() {
        return uf_price;
    }

    public void setUf_price(String uf_price) {
        this.uf_price = uf_price;
    }

    public int getUf_paytype() {
        return uf_paytype;
    }

    public void setUf_paytype(int uf_paytype) {
        this.uf_paytype = uf_paytype;
    }

    public String getUf_ordernum() {
        return uf_ordernum;
    }

    public void setUf_ordernum(String uf_ordernum) {
        this.uf_ordernum = uf_ordernum;
    }

    public String getUf_addtime() {
        return uf_addtime;
    }

    public void setUf_addtime(String uf_addtime) {
        this.uf_addtime = uf_addtime;
    }

    public String getUf_addtime2() {
        return uf_addtime2;
    }

    public void setUf_addtime2(String uf_addtime2) {
        this.uf_addtime2 = uf_addtime2;
    }
}
