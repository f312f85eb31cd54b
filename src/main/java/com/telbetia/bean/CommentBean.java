/*
 * Serializable holder for twenty fields: ids and counters as ints, names, images, times and text
 * as Strings. Two parallel groups, the u_ fields and the to_ fields, each carry an id, name,
 * image, role and level, so one instance holds the same details for two users side by side. Every
 * field has one plain getter and setter with no checks.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class CommentBean implements Serializable {

    /**
     * Ints read as 0 and Strings as null until set.
     */
    private int tc_id;
    private int tc_pnum;
    /**
     * tc_p1_id and tc_p2_id are independent ints; setting one never changes the other.
     */
    private int tc_p1_id;
    private int tc_p2_id;
    private int tc_type;
    private int tc_replynum;
    private int u_id;
    private String u_name;
    private int u_lev;
    private int to_uid;
    private String to_name;
    private String to_img;
    private int to_u_role;
    private int to_u_lev;
    /**
     * is_praise is an int, not a boolean, and its accessors are getIs_praise and setIs_praise, so
     * code looking for a boolean isPraise-style getter will not find one.
     */
    private int is_praise;
    private int u_role;
    private String u_img;
    /**
     * tc_reply_time is a raw String and is not parsed or checked here.
     */
    private String tc_reply_time;
    private String tc_reply_content;
    /**
     * tc_tocontent and tc_reply_content are separate Strings; setting one leaves the other
     * untouched.
     */
    private String tc_tocontent;

    /**
     * The accessors below do not follow the field order above, but every field still has exactly
     * one getter and one setter.
     */
    public int getTc_id() {
        return tc_id;
    }

    public void setTc_id(int tc_id) {
        this.tc_id = tc_id;
    }

    public int getTc_pnum() {
        return tc_pnum;
    }

    public void setTc_pnum(int tc_pnum) {
        this.tc_pnum = tc_pnum;
    }

    public int getTc_type() {
        return tc_type;
    }

    public void setTc_type(int tc_type) {
        this.tc_type = tc_type;
    }

    public int getTc_replynum() {
        return tc_replynum;
    }

    public void setTc_replynum(int tc_replynum) {
        this.tc_replynum = tc_replynum;
    }

    public int getU_id() {
        return u_id;
    }

    public void setU_id(int u_id) {
        this.u_id = u_id;
    }

    public int getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(int to_uid) {
        this.to_uid = to_uid;
    }

    public String getTc_reply_content() {
        return tc_reply_content;
    }

    public void setTc_reply_content(String tc_reply_content) {
        this.tc_reply_content = tc_reply_content;
    }

    public int getTc_p1_id() {
        return tc_p1_id;
    }

    public void setTc_p1_id(int tc_p1_id) {
        this.tc_p1_id = tc_p1_id;
    }

    public int getTc_p2_id() {
        return tc_p2_id;
    }

    public void setTc_p2_id(int tc_p2_id) {
        this.tc_p2_id = tc_p2_id;
    }

    public String getTc_reply_time() {
        return tc_reply_time;
    }

    public void setTc_reply_time(String tc_reply_time) {
        this.tc_reply_time = tc_reply_time;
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

    public String getTo_name() {
        return to_name;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }

    public String getTo_img() {
        return to_img;
    }

    public void setTo_img(String to_img) {
        this.to_img = to_img;
    }

    public int getTo_u_role() {
        return to_u_role;
    }

    public void setTo_u_role(int to_u_role) {
        this.to_u_role = to_u_role;
    }

    public int getTo_u_lev() {
        return to_u_lev;
    }

    public void setTo_u_lev(int to_u_lev) {
        this.to_u_lev = to_u_lev;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public String getTc_tocontent() {
        return tc_tocontent;
    }

    public void setTc_tocontent(String tc_tocontent) {
        this.tc_tocontent = tc_tocontent;
    }
}
