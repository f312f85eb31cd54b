package com.telbetia.bean;

import java.io.Serializable;

/**
 * A buyer's review of a part. pc_img is a comma-separated list of image keys (a trailing comma is
 * allowed) and pc_video one video key; either may be empty.
 */
public class PeijianCommentBean implements Serializable {

    private int u_id;
    private String u_name;
    private String u_img;
    private int u_role;
    private int u_lev;
    private String pc_time;
    private String pc_comment;
    private String pc_img;
    private String pc_video;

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

    public String getPc_time() {
        return pc_time;
    }

    public String getPc_comment() {
        return pc_comment;
    }

    public String getPc_img() {
        return pc_img;
    }

    public String getPc_video() {
        return pc_video;
    }
}
