/*
 * Carries one question, its single answer, and the counters and like state for that answer, as
 * read-only values exposed only through getters.
 */
package com.telbetia.model;

/**
 * A question with its answer; is_like 1 when the user liked the answer (aId).
 */
public class QuestionDetailVO {
    private String qUserPic;
    private String qUersName;
    private String addTime;
    private String qContent;
    /**
     * Answer fields that were never filled keep Java defaults, null for strings and 0 for ints, so
     * check isAnswer before reading aId or any a* field.
     */
    private int isAnswer;
    private int aId;
    private String aUserPic;
    private String aRealName;
    private int aUserId;
    private String aContent;
    private String aLabel;
    private int likeNumber;
    private int viewNumber;
    private int is_like;

    public String getQUserPic() {
        return qUserPic;
    }

    public String getQUersName() {
        return qUersName;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getQContent() {
        return qContent;
    }

    public int getIsAnswer() {
        return isAnswer;
    }

    public int getAId() {
        return aId;
    }

    public String getAUserPic() {
        return aUserPic;
    }

    /**
     * Getter names mix getA... and geta... forms, which matters to anything that finds properties
     * by getter name; rename them only together with their callers.
     */
    public String getaRealName() {
        return aRealName;
    }

    public int getaUserId() {
        return aUserId;
    }

    public String getAContent() {
        return aContent;
    }

    public String getALabel() {
        return aLabel;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public int getViewNumber() {
        return viewNumber;
    }

    public int getIs_like() {
        return is_like;
    }
}
