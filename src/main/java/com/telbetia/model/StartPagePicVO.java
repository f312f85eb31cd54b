package com.telbetia.model;

/**
 * A start page picture; content is its URL.
 */
public class StartPagePicVO {
    private String content;

    public String getContent() {
        return content;
    }
}
