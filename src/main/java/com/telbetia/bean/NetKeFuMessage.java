/*
 * Holds one record with plain accessors and no logic, and each getter returns exactly what its
 * setter stored. It is not Serializable, so it can't go through Java object serialization as it
 * stands.
 */
package com.telbetia.bean;

public class NetKeFuMessage {
    private int sm_id;
    /**
     * u_id and u_id2 are Strings here, whereas NotificationExtraBean declares the same names as
     * int, so moving values between them needs parsing.
     */
    private String u_id;
    private String u_id2;
    private String sm_txt;
    private int sm_usertype;
    private String sm_msgtype;
    private String sm_content;
    /**
     * sm_fileurl is typed Object, unlike the String cm_fileurl in NetMessage, so callers must
     * check its runtime type before use.
     */
    private Object sm_fileurl;
    private String sm_addtime;

    public int getSm_id() {
        return sm_id;
    }

    public void setSm_id(int sm_id) {
        this.sm_id = sm_id;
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

    public String getSm_txt() {
        return sm_txt;
    }

    public void setSm_txt(String sm_txt) {
        this.sm_txt = sm_txt;
    }

    public int getSm_usertype() {
        return sm_usertype;
    }

    public void setSm_usertype(int sm_usertype) {
        this.sm_usertype = sm_usertype;
    }

    public String getSm_msgtype() {
        return sm_msgtype;
    }

    public void setSm_msgtype(String sm_msgtype) {
        this.sm_msgtype = sm_msgtype;
    }

    public String getSm_content() {
        return sm_content;
    }

    public void setSm_content(String sm_content) {
        this.sm_content = sm_content;
    }

    public Object getSm_fileurl() {
        return sm_fileurl;
    }

    public void setSm_fileurl(Object sm_fileurl) {
        this.sm_fileurl = sm_fileurl;
    }

    public String getSm_addtime() {
        return sm_addtime;
    }

    public void setSm_addtime(String sm_addtime) {
        this.sm_addtime = sm_addtime;
    }
}
