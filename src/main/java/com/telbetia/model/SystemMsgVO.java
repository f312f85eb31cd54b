/*
 * Carries one message-centre entry; every field is read-only except state, so the read state can
 * be changed on an already loaded object.
 */
package com.telbetia.model;

/**
 * A message of the message centre. state 1 once read; type 0 Q&A, 1 follow, 2 system, 4/5 consultation,
 * 6 rating, 7 certification; ref_type/ref_id name what it is about.
 */
public class SystemMsgVO {
    private int id;
    private String add_time;
    private String content;
    private int state;
    private int type;
    private int ref_type;
    /**
     * ref_id is a String while id and cid are int; read it together with ref_type to know what it
     * points at.
     */
    private String ref_id;
    private String huanxin_id;
    private String username;
    private String user_pic;
    private int cid;

    public int getId() {
        return id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }

    public int getState() {
        return state;
    }

    /**
     * Changes only this object in memory; nothing here reports the change to the server.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public int getRef_type() {
        return ref_type;
    }

    public String getRef_id() {
        return ref_id;
    }

    public String getHuanxin_id() {
        return huanxin_id;
    }

    public String getUsername() {
        return username;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public int getCid() {
        return cid;
    }
}
