/*
 * Holds one record with plain accessors, and implements Serializable so an instance can be written
 * as a single object. Its fields parallel NetKeFuMessage with a cm_ prefix instead of sm_, plus
 * cn_id. One difference is that cm_fileurl is a String rather than an Object.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class NetMessage implements Serializable {
    private int cm_id;
    /**
     * cn_id is an int that defaults to 0, and NotificationExtraBean also has an int cn_id, so the
     * two can be matched without conversion.
     */
    private int cn_id;
    private String cm_txt;
    private int cm_usertype;
    private String cm_msgtype;
    private String cm_content;
    private String cm_fileurl;
    private String cm_addtime;
    /**
     * u_id and u_id2 are Strings and stay null until set, unlike the int fields of the same names
     * in NotificationExtraBean.
     */
    private String u_id;
    private String u_id2;

    public int getCm_id() {
        return cm_id;
    }

    public void setCm_id(int cm_id) {
        this.cm_id = cm_id;
    }

    public int getCn_id() {
        return cn_id;
    }

    public void setCn_id(int cn_id) {
        this.cn_id = cn_id;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getU_id2() {
        return u_id2;
    }

    public void setU_id2(String u_id2) {
        this.u_id2 = u_id2;
    }

    public String getCm_txt() {
        return cm_txt;
    }

    public void setCm_txt(String cm_txt) {
        this.cm_txt = cm_txt;
    }

    public int getCm_usertype() {
        return cm_usertype;
    }

    public void setCm_usertype(int cm_usertype) {
        this.cm_usertype = cm_usertype;
    }

    public String getCm_msgtype() {
        return cm_msgtype;
    }

    public void setCm_msgtype(String cm_msgtype) {
        this.cm_msgtype = cm_msgtype;
    }

    public String getCm_content() {
        return cm_content;
    }

    public void setCm_content(String cm_content) {
        this.cm_content = cm_content;
    }

    public String getCm_fileurl() {
        return cm_fileurl;
    }

    public void setCm_fileurl(String cm_fileurl) {
        this.cm_fileurl = cm_fileurl;
    }

    public String getCm_addtime() {
        return cm_addtime;
    }

    public void setCm_addtime(String cm_addtime) {
        this.cm_addtime = cm_addtime;
    }
}
