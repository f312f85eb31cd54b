package com.telbetia.model;

/**
 * Whether the certification entry shows: is_show "0" hides it.
 */
public class OpenAuthVO {
    private String is_show;

    public String getIs_show() {
        return is_show;
    }
}
