/*
 * Holds one news row read-only; its names are snake_case, unlike CollectionVO's camelCase for
 * similar article data such as the banner picture and counts.
 */
package com.telbetia.model;

/**
 * A row of the industry news list.
 */
public class IndustryInfoVO {
    private String id;
    private String title;
    private String banner_pic;
    private String add_time;
    /**
     * comment_number and like_number are counts as received.
     */
    private int comment_number;
    private int like_number;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBanner_pic() {
        return banner_pic;
    }

    public String getAdd_time() {
        return add_time;
    }

    public int getComment_number() {
        return comment_number;
    }

    public int getLike_number() {
        return like_number;
    }
}
