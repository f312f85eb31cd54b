package com.telbetia.model;

/**
 * A comment under an article, with the reply it got (backInfo, may be empty).
 */
public class CommentListVO {
    private String userPic;
    private String userName;
    private String addTime;
    private String content;
    private String backInfo;

    public String getUserPic() {
        return userPic;
    }

    public String getUserName() {
        return userName;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getContent() {
        return content;
    }

    public String getBackInfo() {
        return backInfo;
    }
}
