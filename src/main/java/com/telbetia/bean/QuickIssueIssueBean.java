/*
 * Serializable holder whose getItemType maps pm_img_type to a view type for the
 * BaseRecyclerViewAdapterHelper multi-item adapter, which asks each item for it to choose a
 * layout. All other members are plain getters and setters, and getItemType is the only method that
 * reads another field. The type is computed on every call, so changing pm_img_type through its
 * setter changes the layout choice the next time the adapter asks.
 */
package com.telbetia.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class QuickIssueIssueBean implements Serializable, MultiItemEntity {

    private int pm_id;
    private String pm_u_comment;
    private String pm_img;
    private int pm_img_type;
    private String pm_time;
    private int pm_browse;
    private int pm_see;
    private String pm_reply;
    private String pm_replytime;
    private int u_id;
    private String u_name;
    private String u_img;
    private int e_u_id;
    private int u_lev;
    private String ue_name;
    private String ue_img;
    private String pos_id;
    /**
     * The getter returns the stored list itself rather than a copy, so edits to it are seen by
     * every holder of the reference.
     */
    private List<String> pos_data;
    private String brand;
    /**
     * brand and e_type are extra text fields with no counterpart in QuickIssueBean, and they play
     * no part in getItemType.
     */
    private String e_type;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getE_type() {
        return e_type;
    }

    public void setE_type(String e_type) {
        this.e_type = e_type;
    }


    /**
     * pm_img_type 0, which is also the value when it was never set, gives 6; 1 gives 2; 2 gives 1.
     * Any other value, such as 3 or -1, falls to the default and also gives 2. Each returned
     * number must match a view type the adapter has registered.
     */
    @Override
    public int getItemType() {
        switch (pm_img_type) {
            case 0:
                return 6;
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return 2;
        }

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

    public String getPm_time() {
        return pm_time;
    }

    public void setPm_time(String pm_time) {
        this.pm_time = pm_time;
    }

    public int getPm_browse() {
        return pm_browse;
    }

    public void setPm_browse(int pm_browse) {
        this.pm_browse = pm_browse;
    }

    public int getPm_see() {
        return pm_see;
    }

    public void setPm_see(int pm_see) {
        this.pm_see = pm_see;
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

    public int getE_u_id() {
        return e_u_id;
    }

    public void setE_u_id(int e_u_id) {
        this.e_u_id = e_u_id;
    }

    public int getU_lev() {
        return u_lev;
    }

    public void setU_lev(int u_lev) {
        this.u_lev = u_lev;
    }

    public String getUe_name() {
        return ue_name;
    }

    public void setUe_name(String ue_name) {
        this.ue_name = ue_name;
    }

    public String getUe_img() {
        return ue_img;
    }

    public void setUe_img(String ue_img) {
        this.ue_img = ue_img;
    }

    public String getPos_id() {
        return pos_id;
    }

    public void setPos_id(String pos_id) {
        this.pos_id = pos_id;
    }

    public List<String> getPos_data() {
        return pos_data;
    }

    public void setPos_data(List<String> pos_data) {
        this.pos_data = pos_data;
    }
}
