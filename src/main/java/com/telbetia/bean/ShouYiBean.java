/*
 * Holds one record of four values with plain getters and setters and no checks. The amount and
 * time are Strings, so callers must parse them before summing or ordering, and pt_id reads 0 until
 * set.
 */
package com.telbetia.bean;

public class ShouYiBean {
    private int pt_id;//总代理商id
    private String pt_price;//收益金额
    private String pt_paytime;//支付时间

    private String u_name;//收益来源名称

    public int getPt_id() {
        return pt_id;
    }

    public void setPt_id(int pt_id) {
        this.pt_id = pt_id;
    }

    public String getPt_price() {
        return pt_price;
    }

    public void setPt_price(String pt_price) {
        this.pt_price = pt_price;
    }

    public String getPt_paytime() {
        return pt_paytime;
    }

    public void setPt_paytime(String pt_paytime) {
        this.pt_paytime = pt_paytime;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }
}
