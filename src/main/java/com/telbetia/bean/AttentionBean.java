package com.telbetia.bean;

import java.io.Serializable;

/**
 * A user the current user follows. u_lev indexes Constant.lv_img for role 2 (engineer).
 */
public class AttentionBean implements Serializable {

    private int u_id;
    private String u_name;
    private String u_img;
    private int u_role;
    private int u_lev;

    public int getU_id() {
        return u_id;
    }

    public String getU_name() {
        return u_name;
    }

    public String getU_img() {
        return u_img;
    }

    public int getU_role() {
        return u_role;
    }

    public int getU_lev() {
        return u_lev;
    }
}
