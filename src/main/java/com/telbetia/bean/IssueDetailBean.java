/*
 * Serializable holder of twenty-two fields behind plain getters and setters: pm_ fields, a u_
 * group, a parallel to_ group (to_uid, to_uname, to_uimg, to_lev) and two pos_ pairs. Each getter
 * returns only its own field, and no method copies, checks or derives one value from another.
 */
package com.telbetia.bean;

import java.io.Serializable;
import java.util.List;

public class IssueDetailBean implements Serializable {

    private int pm_id;
    private String pm_u_comment;
    private String pm_img;
    private int pm_img_type;
    private int pm_status;
    private String pm_time;
    private String pm_reply;
    private String pm_replytime;
    /**
     * pm_answer_num is a stored int, not a count computed from any list here, so it can differ
     * from what a caller would count; it defaults to 0.
     */
    private int pm_answer_num;
    private int u_id;
    private String u_name;
    private String u_img;
    private int u_role;
    private int u_lev;
    /**
     * The to_ group mirrors u_id, u_name, u_img and u_lev but has no role field, so there is no
     * to_ counterpart to u_role.
     */
    private int to_uid;
    private String to_uname;
    private String to_uimg;
    private int to_lev;
    /**
     * pos_id and pos_id2 are Strings, unlike the Object-typed pos_id of HomeBean.TpapersBean, and
     * each is independent of the pos_data list with the matching suffix.
     */
    private String pos_id;
    private String pos_id2;
    /**
     * Both lists are stored and returned by reference, so a caller that modifies a list it passed
     * to a setter or got from a getter changes this bean; unset lists read as null, not empty.
     */
    private List<String> pos_data;
    private List<String> pos_data2;

    public int getPm_id() {
        return pm_id;
    }

    public void setPm_id(int pm_id) {
        this.pm_id = pm_id;
    }

    public String getPm_u_comment() {
        return pm_u_comment;
    }

    public void setPm_u_comment(String pm_u_comment) {
        this.pm_u_comment = pm_u_comment;
    }

    public String getPm_img() {
        return pm_img;
    }

    public void setPm_img(String pm_img) {
        this.pm_img = pm_img;
    }

    public int getPm_img_type() {
        return pm_img_type;
    }

    public void setPm_img_type(int pm_img_type) {
        this.pm_img_type = pm_img_type;
    }

    public int getPm_status() {
        return pm_status;
    }

    public void setPm_status(int pm_status) {
        this.pm_status = pm_status;
    }

    public String getPm_time() {
        return pm_time;
    }

    public void setPm_time(String pm_time) {
        this.pm_time = pm_time;
    }

    public String getPm_reply() {
        return pm_reply;
    }

    public void setPm_reply(String pm_reply) {
        this.pm_reply = pm_reply;
    }

    public String getPm_replytime() {
        return pm_replytime;
    }

    public void setPm_replytime(String pm_replytime) {
        this.pm_replytime = pm_replytime;
    }

    public int getPm_answer_num() {
        return pm_answer_num;
    }

    public void setPm_answer_num(int pm_answer_num) {
        this.pm_answer_num = pm_answer_num;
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

    public int getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(int to_uid) {
        this.to_uid = to_uid;
    }

    public String getTo_uname() {
        return to_uname;
    }

    public void setTo_uname(String to_uname) {
        this.to_uname = to_uname;
    }

    public String getTo_uimg() {
        return to_uimg;
    }

    public void setTo_uimg(String to_uimg) {
        this.to_uimg = to_uimg;
    }

    public int getTo_lev() {
        return to_lev;
    }

    public void setTo_lev(int to_lev) {
        this.to_lev = to_lev;
    }

    public String getPos_id() {
        return pos_id;
    }

    public void setPos_id(String pos_id) {
        this.pos_id = pos_id;
    }

    public String getPos_id2() {
        return pos_id2;
    }

    public void setPos_id2(String pos_id2) {
        this.pos_id2 = pos_id2;
    }

    public List<String> getPos_data() {
        return pos_data;
    }

    public void setPos_data(List<String> pos_data) {
        this.pos_data = pos_data;
    }

    public List<String> getPos_data2() {
        return pos_data2;
    }

    /**
     * Assigning null is allowed and makes getPos_data2 return null again.
     */
    public void setPos_data2(List<String> pos_data2) {
        this.pos_data2 = pos_data2;
    }
}
