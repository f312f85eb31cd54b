/*
 * Serializable entry for a collected article, holding ct_id, the article id, title, two cover
 * fields and the view count. Its fields are a subset of ArticleBean's, with the same names and
 * types. The two classes are unrelated types, so data must be copied field by field between them.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class CollectArticleBean implements Serializable {

    private int ct_id;
    private int tp_id;
    private String tp_title;
    private String tp_surface;
    private int tp_browse;
    /**
     * surface is independent of tp_surface; each is set and read through its own accessor.
     */
    private String surface;

    public int getCt_id() {
        return ct_id;
    }

    public void setCt_id(int ct_id) {
        this.ct_id = ct_id;
    }

    public int getTp_id() {
        return tp_id;
    }

    public void setTp_id(int tp_id) {
        this.tp_id = tp_id;
    }

    public String getTp_title() {
        return tp_title;
    }

    public void setTp_title(String tp_title) {
        this.tp_title = tp_title;
    }

    public String getTp_surface() {
        return tp_surface;
    }

    public void setTp_surface(String tp_surface) {
        this.tp_surface = tp_surface;
    }

    public int getTp_browse() {
        return tp_browse;
    }

    public void setTp_browse(int tp_browse) {
        this.tp_browse = tp_browse;
    }

    public String getSurface() {
        return surface;
    }

    public void setSurface(String surface) {
        this.surface = surface;
    }
}
