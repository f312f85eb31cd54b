package com.telbetia.bean;

import java.io.Serializable;

/**
 * One question of the help list: its title and answer.
 */
public class HelpBean implements Serializable {

    private String com_title;
    private String com_comment;

    public String getCom_title() {
        return com_title;
    }

    public String getCom_comment() {
        return com_comment;
    }
}
