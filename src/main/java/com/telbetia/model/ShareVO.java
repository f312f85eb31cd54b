package com.telbetia.model;

/**
 * What a share carries: title, text, link and logo.
 */
public class ShareVO {
    private String title;
    private String content;
    private String url;
    private String logo;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getLogo() {
        return logo;
    }
}
