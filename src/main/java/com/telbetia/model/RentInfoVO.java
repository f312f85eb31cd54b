/*
 * Holds one page of listing rows; a single row class serves both offers and requests, so which
 * kind a row is comes from the request, not from the row.
 */
package com.telbetia.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A page of rental offers (type 0) or rental requests (type 1).
 */
public class RentInfoVO {
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        /**
         * Gson reads the JSON key "id" into idX; removing the annotation would leave idX at 0,
         * while renaming the field is harmless.
         */
        @SerializedName("id")
        private int idX;
        private String title;
        private double price;
        private String price_unit;
        private String pro_name;
        private String city_name;
        private String banner_pic;
        private String add_time;
        /**
         * state and time_limit are int codes kept as sent; nothing here checks their range.
         */
        private int state;
        private int time_limit;

        public int getIdX() {
            return idX;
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

        public int getTime_limit() {
            return time_limit;
        }
    }
}
