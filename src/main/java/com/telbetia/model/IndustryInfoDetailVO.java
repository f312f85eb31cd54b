/*
 * Holds one detail item with a title, content, add time, like and view counts, and two int flags.
 * Its snake_case field names carry into accessors such as getIs_collect, and each accessor stores
 * or returns the value unchanged.
 */
package com.telbetia.model;

import com.telbetia.base.BaseItem;

public class IndustryInfoDetailVO extends BaseItem {

    /**
     * This flag is an int, and this class places no limit on its range; it reads 0 when never set.
     */
    private int is_collect;

    private String title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String content;
    private int like_number;

    public int getLike_number() {
        return like_number;
    }

    public void setLike_number(int like_number) {
        this.like_number = like_number;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getView_number() {
        return view_number;
    }

    public void setView_number(int view_number) {
        this.view_number = view_number;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    private int is_like;

    private int view_number;

    /**
     * This field is kept as an unparsed string, so its format is whatever the caller or
     * deserializer supplies.
     */
    private String addTime;


}
