/*
 * Serializable article detail that shares ArticleBean's article and author fields. It lacks ct_id,
 * surface, tp_status and the image and video counts. It adds the attention, is_praise and
 * is_collect ints, two praise counts, a reward count, pos_data strings, and the article body as a
 * tp_text list. Accessors only read and write fields.
 */
package com.telbetia.bean;

import java.io.Serializable;
import java.util.List;

public class ArticleDetailBean implements Serializable {

    private int tp_id;
    private String tp_title;
    private String tp_surface;
    private int tp_browse;
    private String tp_time;
    private String tp_source;
    private int u_id;
    private int u_role;
    private String u_name;
    private String u_img;
    private int u_lev;
    /**
     * attention, is_praise and is_collect are ints; their meaning comes from whoever fills the
     * bean, and unset they read 0.
     */
    private int attention;
    private int is_praise;
    /**
     * praiseNum1 and praiseNum2 are kept separately; no total is computed here.
     */
    private int praiseNum1;
    private int praiseNum2;
    /**
     * Unset, the reward count reads 0, the same as a real count of zero.
     */
    private int rewardNum;
    private int is_collect;
    /**
     * Stored by reference like tp_text; changes to the passed list show through the getter.
     */
    private List<String> pos_data;
    /**
     * The body reuses DetailArticleBean.TpTextBean as its element type. For Java serialization of
     * this bean to succeed, that class and the list implementation must be serializable too.
     */
    private List<DetailArticleBean.TpTextBean> tp_text;

    public List<String> getPos_data() {
        return pos_data;
    }

    public void setPos_data(List<String> pos_data) {
        this.pos_data = pos_data;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getTp_id() {
        return tp_id;
    }

    public void setTp_id(int tp_id) {
        this.tp_id = tp_id;
    }

    public String getTp_title() {
        return tp_title;
    }

    public void setTp_title(String tp_title) {
        this.tp_title = tp_title;
    }

    public String getTp_surface() {
        return tp_surface;
    }

    public void setTp_surface(String tp_surface) {
        this.tp_surface = tp_surface;
    }

    public int getTp_browse() {
        return tp_browse;
    }

    public void setTp_browse(int tp_browse) {
        this.tp_browse = tp_browse;
    }

    public String getTp_time() {
        return tp_time;
    }

    public void setTp_time(String tp_time) {
        this.tp_time = tp_time;
    }

    public String getTp_source() {
        return tp_source;
    }

    public void setTp_source(String tp_source) {
        this.tp_source = tp_source;
    }

    public int getU_id() {
        return u_id;
    }

    public void setU_id(int u_id) {
        this.u_id = u_id;
    }

    public int getU_role() {
        return u_role;
    }

    public void setU_role(int u_role) {
        this.u_role = u_role;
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

    public int getU_lev() {
        return u_lev;
    }

    public void setU_lev(int u_lev) {
        this.u_lev = u_lev;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public int getPraiseNum1() {
        return praiseNum1;
    }

    public void setPraiseNum1(int praiseNum1) {
        this.praiseNum1 = praiseNum1;
    }

    public int getPraiseNum2() {
        return praiseNum2;
    }

    public void setPraiseNum2(int praiseNum2) {
        this.praiseNum2 = praiseNum2;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public List<DetailArticleBean.TpTextBean> getTp_text() {
        return tp_text;
    }

    public void setTp_text(List<DetailArticleBean.TpTextBean> tp_text) {
        this.tp_text = tp_text;
    }


}
