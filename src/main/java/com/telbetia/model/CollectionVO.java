/*
 * Holds one collected article for display; with only getters and no constructor taking values, its
 * fields are set only by whatever builds it.
 */
package com.telbetia.model;

/**
 * An article the user collected; isCollect 1 while it stays collected.
 */
public class CollectionVO {
    private String id;
    private String title;
    private String bannerPic;
    private String addTime;
    /**
     * likeNumber and commentNumber are counts as received; nothing here updates them.
     */
    private int likeNumber;
    private int commentNumber;
    private int isCollect;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBannerPic() {
        return bannerPic;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public int getIsCollect() {
        return isCollect;
    }
}
