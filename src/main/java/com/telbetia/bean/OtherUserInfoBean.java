package com.telbetia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Another user's public profile. is_atte is 1 when the current user follows them; u_lev indexes
 * Constant.lv_img; u_tel is also the user's chat name. label_list must not be null. Serializable,
 * since it travels in the "info" extra.
 */
public class OtherUserInfoBean implements Serializable {

    private int u_id;
    private String u_name;
    private String u_img;
    private String u_tel;
    private int u_role;
    private int u_lev;
    private String pro_name;
    private String city_name;
    private int is_atte;
    private int u_fans;
    private int u_reply;
    private String u_laud;
    private int u_reward;
    private List<String> label_list;

    public int getU_id() {
        return u_id;
    }

    public String getU_name() {
        return u_name;
    }

    public String getU_img() {
        return u_img;
    }

    public String getU_tel() {
        return u_tel;
    }

    public int getU_role() {
        return u_role;
    }

    public int getU_lev() {
        return u_lev;
    }

    public String getPro_name() {
        return pro_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public int getIs_atte() {
        return is_atte;
    }

    public void setIs_atte(int is_atte) {
        this.is_atte = is_atte;
    }

    public int getU_fans() {
        return u_fans;
    }

    public int getU_reply() {
        return u_reply;
    }

    /**
     * The praise rate, shown with a "%" after it.
     */
    public String getU_laud() {
        return u_laud;
    }

    public int getU_reward() {
        return u_reward;
    }

    public List<String> getLabel_list() {
        return label_list;
    }
}
