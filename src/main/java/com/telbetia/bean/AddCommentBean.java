package com.telbetia.bean;

import java.io.Serializable;

/**
 * Answer to adding an article comment: the new comment's id and time. The rest of the comment is
 * built locally by the caller.
 */
public class AddCommentBean implements Serializable {

    private int tc_id;
    private String tc_time;

    public int getTc_id() {
        return tc_id;
    }

    public String getTc_time() {
        return tc_time;
    }
}
