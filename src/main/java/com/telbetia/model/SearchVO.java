/*
 * Gathers the results of one search into six typed lists, each with an int flag saying whether
 * more exist. Every row class adds a mutable first flag to server fields that are otherwise
 * getter-only, so a combined list can mark where each section begins. The six row classes share no
 * base type, so code that merges them into one list must handle each class separately.
 */
package com.telbetia.model;

import java.util.List;

/**
 * Search results in six sections; a *_more flag of 1 means the section has more than shown.
 * first marks the first row of a section (set by the list, not sent by the server).
 */
public class SearchVO {
    /**
     * A list never filled stays null, so check each one before iterating or reading its size.
     */
    private List<ProjecterListBean> projecterList;
    private List<ProblemListBean> problemList;
    private List<TwoHardListBean> twoHardList;
    private List<LeaseListBean> leaseList;
    private List<InfoListBean> infoList;
    private List<QiuZuListBean> qiuZuList;
    /**
     * The six *_more ints line up with the six lists in the same order; compare each with 1 to
     * know whether that section has more than it shows.
     */
    private int projecter_more;
    private int problem_more;
    private int twoHard_more;
    private int lease_more;
    private int info_more;
    private int qiuZu_more;

    public List<ProjecterListBean> getProjecterList() {
        return projecterList;
    }

    public List<ProblemListBean> getProblemList() {
        return problemList;
    }

    public List<TwoHardListBean> getTwoHardList() {
        return twoHardList;
    }

    public List<LeaseListBean> getLeaseList() {
        return leaseList;
    }

    public List<InfoListBean> getInfoList() {
        return infoList;
    }

    public List<QiuZuListBean> getQiuZuList() {
        return qiuZuList;
    }

    public int getProjecter_more() {
        return projecter_more;
    }

    public int getProblem_more() {
        return problem_more;
    }

    public int getTwoHard_more() {
        return twoHard_more;
    }

    public int getLease_more() {
        return lease_more;
    }

    public int getInfo_more() {
        return info_more;
    }

    public int getQiuZu_more() {
        return qiuZu_more;
    }

    /**
     * Engineer row; unlike the other five row types it has no time field, so these rows cannot be
     * ordered by date.
     */
    public static class ProjecterListBean {
        /**
         * Defaults to false, and only a section's first row should be true, e.g. for three
         * engineers only row 0 gets setFirst(true); a reused row object keeps true until
         * setFirst(false) is called.
         */
        private boolean first;
        private int id;
        private String userPic;
        private String recommendReason;
        /**
         * A double that reads 0.0 when not filled, so a zero price and a missing one look the
         * same.
         */
        private double advisoryPrice;
        private String realname;
        private String label;

        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

        public int getId() {
            return id;
        }

        public String getUserPic() {
            return userPic;
        }

        public String getRecommendReason() {
            return recommendReason;
        }

        public double getAdvisoryPrice() {
            return advisoryPrice;
        }

        public String getRealname() {
            return realname;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Same question fields as QuestionVO except aUserId, so code that needs the answerer's id
     * cannot get it from a search row.
     */
    public static class ProblemListBean {
        private boolean first;
        private int qId;
        private String qUserPic;
        private String qUersName;
        private String addTime;
        private String qContent;
        /**
         * Compare with 1 before reading the a* fields, which stay null when not filled.
         */
        private int isAnswer;
        private String aUserPic;
        private String aRealName;
        private String aContent;
        private int likeNumber;
        private String aLabel;

        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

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

        public String getALabel() {
            return aLabel;
        }
    }

    /**
     * Same fields as UsedMachineVO, but id is an int here and a String there, so convert before
     * comparing ids across the two.
     */
    public static class TwoHardListBean {
        private boolean first;
        private int id;
        private String banner_pic;
        private String title;
        private String production_date;
        /**
         * Hours as a double; whole values print with a trailing .0, e.g. 1500.0, so format before
         * showing.
         */
        private double working_hours;
        private String pro_name;
        private String city_name;
        private double price;
        private String price_unit;
        private int state;

        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

        public int getId() {
            return id;
        }

        public String getBanner_pic() {
            return banner_pic;
        }

        public String getTitle() {
            return title;
        }

        public String getProduction_date() {
            return production_date;
        }

        public double getWorking_hours() {
            return working_hours;
        }

        public String getPro_name() {
            return pro_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public double getPrice() {
            return price;
        }

        public String getPrice_unit() {
            return price_unit;
        }

        public int getState() {
            return state;
        }
    }

    /**
     * Same fields as RentInfoVO.DataListBean except time_limit, and its id field needs no
     * annotation because it is already named id.
     */
    public static class LeaseListBean {
        private boolean first;
        private int id;
        private String title;
        private double price;
        private String price_unit;
        private String pro_name;
        private String city_name;
        private String banner_pic;
        private String add_time;
        private int state;

        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public double getPrice() {
            return price;
        }

        public String getPrice_unit() {
            return price_unit;
        }

        public String getPro_name() {
            return pro_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getBanner_pic() {
            return banner_pic;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getState() {
            return state;
        }
    }

    /**
     * Uses camelCase bannerPic and addTime where the listing rows use banner_pic and add_time, so
     * field names cannot be copied between row types.
     */
    public static class InfoListBean {
        private boolean first;
        private int id;
        private String bannerPic;
        private String title;
        private String addTime;
        /**
         * commentNumber and likeNumber have no setters, so a count changed on screen is not stored
         * back into this row.
         */
        private int commentNumber;
        private int likeNumber;

        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

        public int getId() {
            return id;
        }

        public String getBannerPic() {
            return bannerPic;
        }

        public String getTitle() {
            return title;
        }

        public String getAddTime() {
            return addTime;
        }

        public int getCommentNumber() {
            return commentNumber;
        }

        public int getLikeNumber() {
            return likeNumber;
        }
    }

    /**
     * Same fields as RentInfoVO.DataListBean minus banner_pic and state, so a request row has no
     * picture or state to show.
     */
    public static class QiuZuListBean {
        private boolean first;
        private int id;
        private String title;
        private double price;
        private String price_unit;
        private String pro_name;
        private String city_name;
        private String add_time;
        private int time_limit;

        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public double getPrice() {
            return price;
        }

        public String getPrice_unit() {
            return price_unit;
        }

        public String getPro_name() {
            return pro_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getTime_limit() {
            return time_limit;
        }
    }
}
