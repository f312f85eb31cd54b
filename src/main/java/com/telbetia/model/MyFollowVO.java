/*
 * Holds four followed lists in one reply, each with its own nested row type; the lists are
 * independent and any of them can be read alone. The row types overlap but differ: ids are ints,
 * lease and rental request rows carry price_unit while used machine rows do not, and only lease
 * and used machine rows have state. Everything is read-only through getters.
 */
package com.telbetia.model;

import java.util.List;

/**
 * What the user follows: engineers, rental offers, used machines and rental requests.
 */
public class MyFollowVO {
    /**
     * Engineer rows, the same shape as EngineerVO apart from the int id.
     */
    private List<ProjecterListBean> projecterList;
    /**
     * Rental offer rows, with picture, place, time and price per unit.
     */
    private List<LeaseListBean> leaseList;
    /**
     * Used machine rows, with production date and working hours.
     */
    private List<TwoHardListBean> twoHardList;
    /**
     * Rental request rows; no picture, but time_limit in place of state.
     */
    private List<QiuZuListBean> qiuZuList;

    public List<ProjecterListBean> getProjecterList() {
        return projecterList;
    }

    public List<LeaseListBean> getLeaseList() {
        return leaseList;
    }

    public List<TwoHardListBean> getTwoHardList() {
        return twoHardList;
    }

    public List<QiuZuListBean> getQiuZuList() {
        return qiuZuList;
    }

    public static class ProjecterListBean {
        /**
         * int here, while EngineerVO.id is a String, so ids from the two do not compare directly.
         */
        private int id;
        private String userPic;
        private String recommendReason;
        private double advisoryPrice;
        private String realname;
        private String label;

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

    public static class LeaseListBean {
        private int id;
        private String title;
        private double price;
        /**
         * price_unit is text paired with price; show both together.
         */
        private String price_unit;
        private String pro_name;
        private String city_name;
        private String banner_pic;
        private String add_time;
        /**
         * state is an int code whose values are not interpreted in this class.
         */
        private int state;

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

    public static class TwoHardListBean {
        private int id;
        private String banner_pic;
        private String title;
        /**
         * production_date stays text; working_hours is a double, so fractional hours are possible.
         */
        private String production_date;
        private double working_hours;
        private String pro_name;
        private String city_name;
        /**
         * This price carries no unit field, unlike the lease and rental request rows.
         */
        private double price;
        private int state;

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

        public int getState() {
            return state;
        }
    }

    /**
     * Mirrors LeaseListBean without banner_pic and state, adding time_limit.
     */
    public static class QiuZuListBean {
        private int id;
        private String title;
        private double price;
        private String price_unit;
        private String pro_name;
        private String city_name;
        private String add_time;
        /**
         * time_limit is an int as received; its unit is not stated here.
         */
        private int time_limit;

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
