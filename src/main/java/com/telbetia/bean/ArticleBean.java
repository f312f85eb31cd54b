/*
 * Serializable article list item. It holds ids for the article, its author and ct_id, a title, two
 * cover fields, and counts of videos, images and views. It also keeps a time, a status, the
 * author's name, avatar, role and level, and a list of strings in pos_data. Getters and setters
 * only read and write fields; nothing is validated or derived.
 */
package com.telbetia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so one is computed from the class shape; adding or removing
 * fields makes instances serialized under the old shape unreadable.
 */
public class ArticleBean implements Serializable {

    /**
     * No field is initialized, so until set, the ints read 0 and the String and List fields read
     * null.
     */
    private int ct_id;
    private int u_lev;
    private String tp_source;
    private String u_name;
    private int tp_id;
    private int u_id;
    private String tp_title;
    private String tp_surface;
    private int tp_video_num;
    private int tp_img_num;
    private int tp_browse;
    /**
     * tp_surface and surface are separate strings with their own accessors; setting one leaves the
     * other unchanged.
     */
    private String surface;
    /**
     * tp_time is plain text; no date format is enforced here.
     */
    private String tp_time;
    private int tp_status;
    private int u_role;
    /**
     * pos_data is stored and returned by reference, so later changes to the caller's list show
     * through the bean.
     */
    private List<String> pos_data;
    private String u_img;

    public int getCt_id() {
        return ct_id;
    }

    public void setCt_id(int ct_id) {
        this.ct_id = ct_id;
    }

    public int getU_lev() {
        return u_lev;
    }

    public void setU_lev(int u_lev) {
        this.u_lev = u_lev;
    }

    public String getTp_source() {
        return tp_source;
    }

    public void setTp_source(String tp_source) {
        this.tp_source = tp_source;
    }

    public int getU_role() {
        return u_role;
    }

    public void setU_role(int u_role) {
        this.u_role = u_role;
    }

    public int getTp_status() {
        return tp_status;
    }

    public void setTp_status(int tp_status) {
        this.tp_status = tp_status;
    }

    public String getTp_time() {
        return tp_time;
    }

    public void setTp_time(String tp_time) {
        this.tp_time = tp_time;
    }

    public List<String> getPos_data() {
        return pos_data;
    }

    public void setPos_data(List<String> pos_data) {
        this.pos_data = pos_data;
    }

    public String getU_img() {
        return u_img;
    }

    public void setU_img(String u_img) {
        this.u_img = u_img;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public int getTp_id() {
        return tp_id;
    }

    public void setTp_id(int tp_id) {
        this.tp_id = tp_id;
    }

    public int getU_id() {
        return u_id;
    }

    public void setU_id(int u_id) {
        this.u_id = u_id;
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

    public int getTp_video_num() {
        return tp_video_num;
    }

    public void setTp_video_num(int tp_video_num) {
        this.tp_video_num = tp_video_num;
    }

    public int getTp_img_num() {
        return tp_img_num;
    }

    public void setTp_img_num(int tp_img_num) {
        this.tp_img_num = tp_img_num;
    }

    public int getTp_browse() {
        return tp_browse;
    }

    public void setTp_browse(int tp_browse) {
        this.tp_browse = tp_browse;
    }

    public String getSurface() {
        return surface;
    }

    public void setSurface(String surface) {
        this.surface = surface;
    }
}
