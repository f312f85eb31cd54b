package com.telbetia.model;

/**
 * A text the server keeps by type (agreements, descriptions, the withdraw minimum).
 */
public class LawVO {
    private String content;

    public String getContent() {
        return content;
    }
}
