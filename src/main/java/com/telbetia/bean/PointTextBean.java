/*
 * Serializable holder of one int and six text fields, each reached through its own getter and
 * setter with nothing validated. d_time is kept as text, so sorting records by time needs it
 * parsed outside this class.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class PointTextBean implements Serializable {

    private int d_id;
    private String d_engineer;
    private String d_question;
    /**
     * d_search_l, d_search_q and d_search_h are three independent strings. Setting one leaves the
     * others untouched, and any of them may be null.
     */
    private String d_search_l;
    private String d_search_q;
    private String d_search_h;
    private String d_time;

    public int getD_id() {
        return d_id;
    }

    public void setD_id(int d_id) {
        this.d_id = d_id;
    }

    public String getD_engineer() {
        return d_engineer;
    }

    public void setD_engineer(String d_engineer) {
        this.d_engineer = d_engineer;
    }

    public String getD_question() {
        return d_question;
    }

    public void setD_question(String d_question) {
        this.d_question = d_question;
    }

    public String getD_search_l() {
        return d_search_l;
    }

    public void setD_search_l(String d_search_l) {
        this.d_search_l = d_search_l;
    }

    public String getD_search_q() {
        return d_search_q;
    }

    public void setD_search_q(String d_search_q) {
        this.d_search_q = d_search_q;
    }

    public String getD_search_h() {
        return d_search_h;
    }

    public void setD_search_h(String d_search_h) {
        this.d_search_h = d_search_h;
    }

    public String getD_time() {
        return d_time;
    }

    public void setD_time(String d_time) {
        this.d_time = d_time;
    }
}
