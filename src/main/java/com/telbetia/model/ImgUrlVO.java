package com.telbetia.model;

/**
 * A photo picked on the phone; url is its local file path.
 */
public class ImgUrlVO {
    private String url;

    public ImgUrlVO(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
