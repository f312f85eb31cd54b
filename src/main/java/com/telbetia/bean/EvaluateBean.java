/*
 * Holds sixteen plain fields behind direct getters and setters that store and return values
 * unchanged. It mirrors EngineerInfoBean.EvaListBean field for field except pos_data, but the two
 * types share no supertype.
 */
package com.telbetia.bean;

/**
 * 评论
 */
public class EvaluateBean {

    /**
     * Int fields start at 0 and String fields at null until set. No setter checks its argument, so
     * negatives and empty strings pass through.
     */
    private int ce_id;
    private int ce_type;
    private String ce_content;
    private int ce_isreply;
    private String ce_reply_content;
    /**
     * ce_praisenum and praise are separate ints, and updating one leaves the other as it was. A
     * caller that changes both must call both setters.
     */
    private int ce_praisenum;
    private String ce_addtime;
    private int u_id;
    private String u_name;
    private String u_img;
    private int u_role;
    /**
     * to_uid, to_name, to_img and to_lev are filled independently of u_id, u_name, u_img and
     * u_role. A record may have its u_ fields set while its to_ fields are still 0 and null.
     */
    private int to_uid;
    private String to_name;
    private String to_img;
    private int to_lev;
    private int praise;

    /**
     * The accessors are ordered differently from the fields. By JavaBeans naming, each getter such
     * as getU_role still maps to the matching property, here u_role.
     */
    public int getU_role() {
        return u_role;
    }

    public void setU_role(int u_role) {
        this.u_role = u_role;
    }

    public int getCe_id() {
        return ce_id;
    }

    public void setCe_id(int ce_id) {
        this.ce_id = ce_id;
    }

    public int getCe_type() {
        return ce_type;
    }

    public void setCe_type(int ce_type) {
        this.ce_type = ce_type;
    }

    public String getCe_content() {
        return ce_content;
    }

    public void setCe_content(String ce_content) {
        this.ce_content = ce_content;
    }

    public int getCe_isreply() {
        return ce_isreply;
    }

    public void setCe_isreply(int ce_isreply) {
        this.ce_isreply = ce_isreply;
    }

    public String getCe_reply_content() {
        return ce_reply_content;
    }

    public void setCe_reply_content(String ce_reply_content) {
        this.ce_reply_content = ce_reply_content;
    }

    public int getCe_praisenum() {
        return ce_praisenum;
    }

    public void setCe_praisenum(int ce_praisenum) {
        this.ce_praisenum = ce_praisenum;
    }

    public String getCe_addtime() {
        return ce_addtime;
    }

    public void setCe_addtime(String ce_addtime) {
        this.ce_addtime = ce_addtime;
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

    public int getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(int to_uid) {
        this.to_uid = to_uid;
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

    public int getTo_lev() {
        return to_lev;
    }

    public void setTo_lev(int to_lev) {
        this.to_lev = to_lev;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }


}
