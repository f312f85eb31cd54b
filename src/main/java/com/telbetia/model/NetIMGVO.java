package com.telbetia.model;

/**
 * A photo already on the server; url is its address.
 */
public class NetIMGVO {
    private String url;

    public NetIMGVO(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
