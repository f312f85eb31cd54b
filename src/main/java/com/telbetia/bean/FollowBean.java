package com.telbetia.bean;

import java.io.Serializable;

/**
 * A fan of the current user. is_atte is 1 when the user follows the fan back, 0 otherwise; the
 * list flips it locally after a follow request.
 */
public class FollowBean implements Serializable {

    private int u_id;
    private String u_name;
    private String u_img;
    private int u_role;
    private int u_lev;
    private int is_atte;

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

    public int getIs_atte() {
        return is_atte;
    }

    public void setIs_atte(int is_atte) {
        this.is_atte = is_atte;
    }
}
