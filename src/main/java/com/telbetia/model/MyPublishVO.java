/*
 * Holds the user's publications as six lists, each with its own nested row type; a reply of one
 * kind is read through the matching getter. Every row type maps the JSON key id to idX with Gson's
 * SerializedName, so callers use getIdX. The two booking types, TwoHardCheckBean and GZCheckBean,
 * have the same fields. All values are read-only through getters.
 */
package com.telbetia.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The user's publications of one kind: used machines, rentals, rental requests, inspection and
 * fault check bookings, questions.
 */
public class MyPublishVO {
    /**
     * Used machine rows; unlike MyFollowVO's used machine row, this one carries price_unit.
     */
    private List<TwoHardListBean> twoHardList;
    /**
     * Rental offer rows, with the same fields as the used machine rows here.
     */
    private List<LeaseListBean> leaseList;
    /**
     * Rental request rows: no picture or state, but time_limit.
     */
    private List<QiuZuListBean> qiuZuList;
    private List<TwoHardCheckBean> twoHardCheck;
    /**
     * Declared with the uppercase name GZCheck; its getter is getGZCheck.
     */
    private List<GZCheckBean> GZCheck;
    /**
     * Question rows; each may carry its answer.
     */
    private List<ProblemListBean> problemList;

    public List<TwoHardListBean> getTwoHardList() {
        return twoHardList;
    }

    public List<LeaseListBean> getLeaseList() {
        return leaseList;
    }

    public List<QiuZuListBean> getQiuZuList() {
        return qiuZuList;
    }

    public List<TwoHardCheckBean> getTwoHardCheck() {
        return twoHardCheck;
    }

    public List<GZCheckBean> getGZCheck() {
        return GZCheck;
    }

    public List<ProblemListBean> getProblemList() {
        return problemList;
    }

    public static class TwoHardListBean {
        /**
         * Gson reads the JSON key id into idX; renaming the field keeps working, but changing the
         * annotation breaks the mapping.
         */
        @SerializedName("id")
        private int idX;
        private String banner_pic;
        private String title;
        /**
         * state is an int code not interpreted here.
         */
        private int state;
        /**
         * price goes with price_unit, the same pair as in the lease rows.
         */
        private double price;
        private String price_unit;

        public int getIdX() {
            return idX;
        }

        public String getBanner_pic() {
            return banner_pic;
        }

        public String getTitle() {
            return title;
        }

        public int getState() {
            return state;
        }

        public double getPrice() {
            return price;
        }

        public String getPrice_unit() {
            return price_unit;
        }
    }

    public static class LeaseListBean {
        /**
         * Same id-to-idX mapping as in TwoHardListBean.
         */
        @SerializedName("id")
        private int idX;
        private String banner_pic;
        private String title;
        private int state;
        private double price;
        private String price_unit;

        public int getIdX() {
            return idX;
        }

        public String getBanner_pic() {
            return banner_pic;
        }

        public String getTitle() {
            return title;
        }

        public int getState() {
            return state;
        }

        public double getPrice() {
            return price;
        }

        public String getPrice_unit() {
            return price_unit;
        }
    }

    public static class QiuZuListBean {
        @SerializedName("id")
        private int idX;
        private String title;
        /**
         * time_limit is an int as received; its unit is not stated here.
         */
        private int time_limit;
        private double price;
        private String price_unit;

        public int getIdX() {
            return idX;
        }

        public String getTitle() {
            return title;
        }

        public int getTime_limit() {
            return time_limit;
        }

        public double getPrice() {
            return price;
        }

        public String getPrice_unit() {
            return price_unit;
        }
    }

    /**
     * A booking row: machine name, production date and place; it has no price or state.
     */
    public static class TwoHardCheckBean {
        @SerializedName("id")
        private int idX;
        private String name;
        private String production_date;
        private String pro_name;
        private String city_name;

        public int getIdX() {
            return idX;
        }

        public String getName() {
            return name;
        }

        public String getProduction_date() {
            return production_date;
        }

        public String getPro_name() {
            return pro_name;
        }

        public String getCity_name() {
            return city_name;
        }
    }

    /**
     * Field for field the same as TwoHardCheckBean; the two stay separate types for the two lists.
     */
    public static class GZCheckBean {
        @SerializedName("id")
        private int idX;
        private String name;
        private String production_date;
        private String pro_name;
        private String city_name;

        public int getIdX() {
            return idX;
        }

        public String getName() {
            return name;
        }

        public String getProduction_date() {
            return production_date;
        }

        public String getPro_name() {
            return pro_name;
        }

        public String getCity_name() {
            return city_name;
        }
    }

    /**
     * A question; the a* fields are its answer when isAnswer is 1.
     */
    public static class ProblemListBean {
        /**
         * qId identifies the question and aId its answer; the two are separate ids.
         */
        private int qId;
        private String qContent;
        private int isAnswer;
        private int aId;
        private int likeNumber;
        private String aContent;
        private String aRealName;
        private String aUserPic;
        private String aLabel;

        public int getQId() {
            return qId;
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

        public int getLikeNumber() {
            return likeNumber;
        }

        public String getAContent() {
            return aContent;
        }

        /**
         * This getter is spelled getaRealName, with a lowercase a unlike the other a* getters, so
         * callers must use that exact name.
         */
        public String getaRealName() {
            return aRealName;
        }

        public String getAUserPic() {
            return aUserPic;
        }

        public String getALabel() {
            return aLabel;
        }
    }
}
