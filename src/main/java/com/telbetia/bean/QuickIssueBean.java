/*
 * Serializable holder of twenty-two fields, each with one getter and one setter and no other
 * logic, so values are stored and returned exactly as given. It shares many field names with
 * QuickIssueIssueBean. Unlike that class, it is not a MultiItemEntity and keeps pm_img_type only
 * as a number, with no item-type mapping. Unset ints read as 0, and unset strings and the list
 * read as null.
 */
package com.telbetia.bean;

import java.io.Serializable;
import java.util.List;

public class QuickIssueBean implements Serializable {

    /**
     * The is_ fields are ints rather than booleans, so any value can be stored. Code that treats
     * them as flags has to decide how to read values other than 0 and 1.
     */
    private int is_attention;
    private int pm_id;
    private String pm_u_comment;
    private String pm_img;
    private int pm_img_type;
    private String pm_time;
    private int pm_browse;
    private int pm_fabulous;
    private String pm_reply;
    private String pm_replytime;
    private int u_id;
    private String u_name;
    private String u_img;
    private int u_role;
    private int to_uid;
    private String to_uname;
    private String to_uimg;
    /**
     * pos_id is a single String while pos_data is a list. Nothing here keeps the two in step, so
     * updating one does not change the other.
     */
    private String pos_id;
    private int is_collect;
    private int is_praise;
    /**
     * The setter and getter pass the caller's list reference through unchanged, so edits made to
     * the list after setPos_data show up through getPos_data. For serialization, the list
     * implementation must be serializable too.
     */
    private List<String> pos_data;
    /**
     * Declared last, though its accessors come first. Placement has no effect on storage or
     * serialization. With no serialVersionUID declared, however, adding or removing any field
     * changes the derived one.
     */
    private int to_ulev;

    public int getTo_ulev() {
        return to_ulev;
    }

    public void setTo_ulev(int to_ulev) {
        this.to_ulev = to_ulev;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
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

    public int getPm_fabulous() {
        return pm_fabulous;
    }

    public void setPm_fabulous(int pm_fabulous) {
        this.pm_fabulous = pm_fabulous;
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

    public int getU_role() {
        return u_role;
    }

    public void setU_role(int u_role) {
        this.u_role = u_role;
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

    public String getPos_id() {
        return pos_id;
    }

    public void setPos_id(String pos_id) {
        this.pos_id = pos_id;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public List<String> getPos_data() {
        return pos_data;
    }

    public void setPos_data(List<String> pos_data) {
        this.pos_data = pos_data;
    }
}
