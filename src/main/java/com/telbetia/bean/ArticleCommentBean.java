/*
 * Serializable comment record. It holds a comment id, text, a tc_pnum count, a reply count and a
 * time. It also keeps the commenter's id, name, avatar, role and level, plus an is_praise int.
 * Accessors only read and write fields.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class ArticleCommentBean implements Serializable {

    private int tc_id;
    private String tc_text;
    private int tc_pnum;
    /**
     * Kept as the text it was set with; no format is applied or checked.
     */
    private String tc_time;
    private int u_id;
    private String u_name;
    private String u_img;
    private int u_role;
    private int u_lev;
    /**
     * is_praise is an int, not a boolean; which values it takes depends on whoever fills the bean.
     */
    private int is_praise;
    /**
     * tc_replynum and tc_pnum are independent counters; neither is derived from or updated with
     * the other.
     */
    private int tc_replynum;

    public int getTc_replynum() {
        return tc_replynum;
    }

    public void setTc_replynum(int tc_replynum) {
        this.tc_replynum = tc_replynum;
    }

    public int getTc_id() {
        return tc_id;
    }

    public void setTc_id(int tc_id) {
        this.tc_id = tc_id;
    }

    public String getTc_text() {
        return tc_text;
    }

    public void setTc_text(String tc_text) {
        this.tc_text = tc_text;
    }

    public int getTc_pnum() {
        return tc_pnum;
    }

    public void setTc_pnum(int tc_pnum) {
        this.tc_pnum = tc_pnum;
    }

    public String getTc_time() {
        return tc_time;
    }

    public void setTc_time(String tc_time) {
        this.tc_time = tc_time;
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

    public int getU_role() {
        return u_role;
    }

    public void setU_role(int u_role) {
        this.u_role = u_role;
    }

    public int getU_lev() {
        return u_lev;
    }

    public void setU_lev(int u_lev) {
        this.u_lev = u_lev;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }
}
