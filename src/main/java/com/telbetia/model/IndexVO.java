/*
 * Holds a payload of two info strings, a list of banner entries and a list of question entries.
 * Each entry type pairs fields with plain getters and setters that store values unchanged. The
 * only custom mapping is the @SerializedName annotation on BannerListBean, which ties one Java
 * field to a differently named JSON key. Every other field keeps its Java name as its key under
 * Gson's default naming. Unset numbers read 0 and unset strings and lists read null.
 */
package com.telbetia.model;

import com.telbetia.base.BaseItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IndexVO extends BaseItem {


    /**
     * Both info fields are kept as raw strings, with no parsing or formatting in this class.
     */
    private String questionInfo;

    public String getQuestionInfo() {
        return questionInfo;
    }

    public void setQuestionInfo(String questionInfo) {
        this.questionInfo = questionInfo;
    }

    public String getProjectInfo() {
        return projectInfo;
    }

    public void setProjectInfo(String projectInfo) {
        this.projectInfo = projectInfo;
    }

    private String projectInfo;
    /**
     * Both lists start as null, and the setters keep the caller's reference rather than a copy.
     */
    private List<BannerListBean> bannerList;
    private List<QuestionListBean> questionList;


    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<QuestionListBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionListBean> questionList) {
        this.questionList = questionList;
    }

    public static class BannerListBean {

        /**
         * Gson reads and writes JSON key "id" into idX. Without this annotation Gson would expect
         * the key "idX". Renaming the Java field is safe for Gson, but changing the annotation
         * value breaks the mapping.
         */
        @SerializedName("id")
        private int idX;

        public int getIdX() {
            return idX;
        }

        public void setIdX(int idX) {
            this.idX = idX;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getIsHomepage() {
            return isHomepage;
        }

        public void setIsHomepage(int isHomepage) {
            this.isHomepage = isHomepage;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSkipType() {
            return skipType;
        }

        public void setSkipType(int skipType) {
            this.skipType = skipType;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        /**
         * The int fields type, isHomepage, status and skipType pass through unchecked and read 0
         * when absent from the input.
         */
        private String title;
        private int type;
        private String pic;
        private int isHomepage;
        private int status;
        private int skipType;
        private String path;
    }

    public static class QuestionListBean {

        private int qId;
        private String qUersName;
        private String qContent;

        /**
         * The accessor casing is mixed: getaUserId and getaRealName use a lowercase a, while
         * getAUserName and getALabel use an uppercase one. Callers must use each name exactly as
         * it is declared.
         */
        public int getaUserId() {
            return aUserId;
        }

        public void setaUserId(int aUserId) {
            this.aUserId = aUserId;
        }

        public String getaRealName() {
            return aRealName;
        }

        public void setaRealName(String aRealName) {
            this.aRealName = aRealName;
        }

        private String aRealName;

        public String getQUersName() {
            return qUersName;
        }

        public void setQUersName(String qUersName) {
            this.qUersName = qUersName;
        }

        public String getALabel() {
            return aLabel;
        }

        public void setALabel(String aLabel) {
            this.aLabel = aLabel;
        }

        private String aLabel;

        public int getQId() {
            return qId;
        }

        public void setQId(int qId) {
            this.qId = qId;
        }

        public String getAUserName() {
            return aUserName;
        }

        public void setAUserName(String aUserName) {
            this.aUserName = aUserName;
        }

        private String aUserName;

        private int aUserId;
        private int aId;
        private String aUserPic;
        private String aContent;

        public String getQContent() {
            return qContent;
        }

        public void setQContent(String qContent) {
            this.qContent = qContent;
        }

        public String getQUserPic() {
            return qUserPic;
        }

        public void setQUserPic(String qUserPic) {
            this.qUserPic = qUserPic;
        }

        /**
         * Stored with the other q-prefixed fields; it is only set and returned, never inspected.
         */
        private String qUserPic;

        public int getLikeNumber() {
            return likeNumber;
        }

        public void setLikeNumber(int likeNumber) {
            this.likeNumber = likeNumber;
        }

        public int getIsAnswer() {
            return isAnswer;
        }

        public void setIsAnswer(int isAnswer) {
            this.isAnswer = isAnswer;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        private int likeNumber;
        /**
         * This flag is an int that this class never checks, so any value the source sends is kept;
         * it reads 0 when absent.
         */
        private int isAnswer;
        /**
         * Held as a String with no date parsing, so whatever format arrives is returned verbatim.
         */
        private String addTime;

        public int getAId() {
            return aId;
        }

        public void setAId(int aId) {
            this.aId = aId;
        }

        public String getAUserPic() {
            return aUserPic;
        }

        public void setAUserPic(String aUserPic) {
            this.aUserPic = aUserPic;
        }

        public String getAContent() {
            return aContent;
        }

        public void setAContent(String aContent) {
            this.aContent = aContent;
        }
    }
}
