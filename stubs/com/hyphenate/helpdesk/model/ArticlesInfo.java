// Stand-in for the Easemob helpdesk SDK: the articles (picture-and-text cards) of a message, as JSON text.
package com.hyphenate.helpdesk.model;

public class ArticlesInfo {
    private final String content;

    ArticlesInfo(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
