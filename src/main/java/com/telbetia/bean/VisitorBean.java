package com.telbetia.bean;

import java.io.Serializable;

/**
 * The visitor identity given to a user who is not logged in. u_id is the visitor's chat name and
 * the t_id sent when marking notices read.
 */
public class VisitorBean implements Serializable {

    private String u_id;

    public String getU_id() {
        return u_id;
    }
}
