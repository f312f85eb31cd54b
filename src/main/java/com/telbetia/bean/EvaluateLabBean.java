/*
 * Holds one cel_id and cel_name pair, the same pair EngineerInfoBean.EvaLabelListBean carries
 * alongside eel_num.
 */
package com.telbetia.bean;

public class EvaluateLabBean {

    private int cel_id;
    private String cel_name;

    public int getCel_id() {
        return cel_id;
    }

    public void setCel_id(int cel_id) {
        this.cel_id = cel_id;
    }

    public String getCel_name() {
        return cel_name;
    }

    public void setCel_name(String cel_name) {
        this.cel_name = cel_name;
    }
}
