/*
 * Holds one question row with its optional answer as read-only values; it has qId but no answer id
 * or like state, which only the detail model carries.
 */
package com.telbetia.model;

/**
 * A question of the Q&A lists; the a* fields are its answer when isAnswer is 1.
 */
public class QuestionVO {
    private int qId;
    private String qUserPic;
    private String qUersName;
    private String addTime;
    private String qContent;
    /**
     * Compare with 1; the a* strings stay null when not filled, so read them only after this
     * check.
     */
    private int isAnswer;
    private String aUserPic;
    private String aRealName;
    private String aContent;
    private int likeNumber;
    /**
     * The answerer's id, an int that reads 0 when not filled.
     */
    private int aUserId;
    private String aLabel;

    public int getQId() {
        return qId;
    }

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

    public String getAUserPic() {
        return aUserPic;
    }

    public String getaRealName() {
        return aRealName;
    }

    public String getAContent() {
        return aContent;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public int getaUserId() {
        return aUserId;
    }

    public String getALabel() {
        return aLabel;
    }
}
