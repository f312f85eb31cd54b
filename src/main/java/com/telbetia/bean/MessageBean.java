/*
 * Groups values for two parties, one set under u_ names and one under to_ names, plus text, time
 * and position fields, all reached through plain accessors with no logic. Unlike KeFuOrderBean or
 * LoginBean it does not implement Serializable, so passing it to ObjectOutputStream throws
 * NotSerializableException. The setters only assign, so values come back exactly as stored.
 */
package com.telbetia.bean;

import java.util.List;

public class MessageBean {
    private int le_id;
    private String le_content;
    private String le_reply;
    /**
     * le_isreply is an int, not a boolean. It reads 0 until set, and nothing here limits it to
     * particular values.
     */
    private int le_isreply;
    private String le_addtime;
    private String le_replytime;
    /**
     * The u_ group and the to_ group have the same five fields (id, name, img, role, lev) with the
     * same types, so code that handles both sides can treat them the same way.
     */
    private int u_id;
    private String u_name;
    private String u_img;
    private int u_role;
    private int u_lev;
    private int to_uid;
    private String to_name;
    private String to_img;
    private int to_role;
    private int to_lev;
    /**
     * pos_id is a String, while to_posid is typed Object, so callers must test its runtime type
     * before casting; a wrong cast throws ClassCastException.
     */
    private String pos_id;
    private Object to_posid;
    /**
     * pos_data1 and pos_data2 are held by reference and are null until set. Their getters return
     * the same list objects, not copies.
     */
    private List<String> pos_data1;
    private List<String> pos_data2;

    public int getLe_id() {
        return le_id;
    }

    public void setLe_id(int le_id) {
        this.le_id = le_id;
    }

    public String getLe_content() {
        return le_content;
    }

    public void setLe_content(String le_content) {
        this.le_content = le_content;
    }

    public String getLe_reply() {
        return le_reply;
    }

    public void setLe_reply(String le_reply) {
        this.le_reply = le_reply;
    }

    public int getLe_isreply() {
        return le_isreply;
    }

    public void setLe_isreply(int le_isreply) {
        this.le_isreply = le_isreply;
    }

    public String getLe_addtime() {
        return le_addtime;
    }

    public void setLe_addtime(String le_addtime) {
        this.le_addtime = le_addtime;
    }

    public String getLe_replytime() {
        return le_replytime;
    }

    public void setLe_replytime(String le_replytime) {
        this.le_replytime = le_replytime;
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

    public String getTo_name() {
        return to_name;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }

    public String getTo_img() {
        return to_img;
    }

    public void setTo_img(String to_img) {
        this.to_img = to_img;
    }

    public int getTo_role() {
        return to_role;
    }

    public void setTo_role(int to_role) {
        this.to_role = to_role;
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

    public Object getTo_posid() {
        return to_posid;
    }

    public void setTo_posid(Object to_posid) {
        this.to_posid = to_posid;
    }

    public List<String> getPos_data1() {
        return pos_data1;
    }

    public void setPos_data1(List<String> pos_data1) {
        this.pos_data1 = pos_data1;
    }

    public List<String> getPos_data2() {
        return pos_data2;
    }

    public void setPos_data2(List<String> pos_data2) {
        this.pos_data2 = pos_data2;
    }
}
