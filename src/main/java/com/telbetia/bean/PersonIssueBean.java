/*
 * Serializable holder of six fields, each with a plain getter and setter. Several names match
 * fields of QuickIssueBean, but the two classes are unrelated types, so copying between them has
 * to be done field by field.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class PersonIssueBean implements Serializable {

    private String u_name;
    private String u_img;
    private int pm_id;
    private String pm_u_comment;
    /**
     * Any int is accepted without checking, and an unset value reads as 0.
     */
    private int pm_status;
    private String pm_img;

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
}
