/*
 * Serializable holder of fifteen fields behind plain getters and setters, sharing pm_id,
 * pm_u_comment, pm_img, pm_img_type, pm_status and the u_ fields with IssueDetailBean while adding
 * cpm_id, cpm_addtime, is_read, is_collect and time. The classes are unrelated types, so moving
 * data between them means copying fields one by one.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class IssueBean implements Serializable {

    private int cpm_id;
    /**
     * cpm_addtime and time are two separate strings; setting one leaves the other unchanged, and
     * neither is parsed.
     */
    private String cpm_addtime;
    private int u_id;
    private String u_name;
    private String u_img;
    private int u_role;
    private int u_lev;
    private int pm_id;
    private String pm_u_comment;
    /**
     * pm_status is an int with no range check; the setter stores negative or any other values
     * exactly as given.
     */
    private int pm_status;
    private String pm_img;
    private int pm_img_type;
    /**
     * is_read and is_collect are ints, not booleans, so any int is accepted and both start at 0.
     */
    private int is_read;
    private int is_collect;
    private String time;

    public int getPm_img_type() {
        return pm_img_type;
    }

    public void setPm_img_type(int pm_img_type) {
        this.pm_img_type = pm_img_type;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public int getU_lev() {
        return u_lev;
    }

    public void setU_lev(int u_lev) {
        this.u_lev = u_lev;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getU_role() {
        return u_role;
    }

    public void setU_role(int u_role) {
        this.u_role = u_role;
    }

    public int getCpm_id() {
        return cpm_id;
    }

    public void setCpm_id(int cpm_id) {
        this.cpm_id = cpm_id;
    }

    public String getCpm_addtime() {
        return cpm_addtime;
    }

    public void setCpm_addtime(String cpm_addtime) {
        this.cpm_addtime = cpm_addtime;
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

    public int getPm_status() {
        return pm_status;
    }

    public void setPm_status(int pm_status) {
        this.pm_status = pm_status;
    }

    public String getPm_img() {
        return pm_img;
    }

    public void setPm_img(String pm_img) {
        this.pm_img = pm_img;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }
}
