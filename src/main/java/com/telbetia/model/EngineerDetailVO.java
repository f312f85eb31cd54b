/*
 * Holds one engineer's detail record: profile strings, three prices, a follow flag, a nested
 * rating triple and a list of question entries. Each field is read and written only through a
 * plain getter and setter that store or return the value unchanged, with no validation, copying or
 * derived values. The two static nested classes carry the rating scores and the question entries.
 * Unset primitive fields read as zero and unset object fields read as null.
 */
package com.telbetia.model;

import com.telbetia.base.BaseItem;

import java.util.List;

public class EngineerDetailVO extends BaseItem {
    /**
     * One of three price fields, with advisoryPrice and evaluationPrice, all held as double; a
     * price that is never set reads 0.0.
     */
    private double detectionPrice;

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * This flag is an int rather than a boolean, and this class puts no limit on its values; it
     * reads 0 until set.
     */
    private int isFollow;

    public double getDetectionPrice() {
        return detectionPrice;
    }

    public void setDetectionPrice(double detectionPrice) {
        this.detectionPrice = detectionPrice;
    }

    public EvaluateBean getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(EvaluateBean evaluate) {
        this.evaluate = evaluate;
    }

    /**
     * Null until setEvaluate is called, so getEvaluate can return null and callers must check
     * before reading the scores.
     */
    private EvaluateBean evaluate;

    private String username;
    private String userPic;
    private double advisoryPrice;
    private String label;
    private String recommendReason;
    private String realname;
    /**
     * The setter stores the list reference it is given, so later changes to that list show through
     * getQuestionList; it is null if never set.
     */
    private List<QuestionListBean> questionList;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public double getAdvisoryPrice() {
        return advisoryPrice;
    }

    public void setAdvisoryPrice(double advisoryPrice) {
        this.advisoryPrice = advisoryPrice;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public double getEvaluationPrice() {
        return evaluationPrice;
    }

    public void setEvaluationPrice(double evaluationPrice) {
        this.evaluationPrice = evaluationPrice;
    }

    private double evaluationPrice;

    public List<QuestionListBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionListBean> questionList) {
        this.questionList = questionList;
    }

    /**
     * Three double scores with no range enforced here; each reads 0.0 when unset.
     */
    public static class EvaluateBean {
        private double attitude;
        private double speed;
        private double quality;

        public double getAttitude() {
            return attitude;
        }

        public void setAttitude(double attitude) {
            this.attitude = attitude;
        }

        public double getSpeed() {
            return speed;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        public double getQuality() {
            return quality;
        }

        public void setQuality(double quality) {
            this.quality = quality;
        }
    }

    /**
     * This type shares its simple name with IndexVO.QuestionListBean but has only an id, content
     * and like count, so the two types cannot be used in place of each other.
     */
    public static class QuestionListBean {
        private int qId;
        private String qContent;
        private int likeNumber;

        public int getQId() {
            return qId;
        }

        public void setQId(int qId) {
            this.qId = qId;
        }

        public String getQContent() {
            return qContent;
        }

        public void setQContent(String qContent) {
            this.qContent = qContent;
        }

        public int getLikeNumber() {
            return likeNumber;
        }

        public void setLikeNumber(int likeNumber) {
            this.likeNumber = likeNumber;
        }
    }
}
