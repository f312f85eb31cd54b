/*
 * Wraps one offered machine's detail in dataInfo, mirroring the rental request detail but with
 * production_date, view_number, state and banner_pic in place of price_unit, number, time_limit,
 * pay_type and end_time. All fields have getters only, and dataInfo is null until filled.
 */
package com.telbetia.model;

/**
 * A machine offered for rent, in detail.
 */
public class RentDetialVO {
    private DataInfoBean dataInfo;

    public DataInfoBean getDataInfo() {
        return dataInfo;
    }

    /**
     * banner_pic holds the photo URLs separated by commas; state 0 waiting for rent.
     */
    public static class DataInfoBean {
        private int id;
        private String title;
        private double price;
        private String add_time;
        private String model;
        private String pro_name;
        private String city_name;
        private String production_date;
        private double tonnage;
        private String link_name;
        private String link_phone;
        private String info;
        private String brand;
        private int view_number;
        private String typeName;
        /**
         * 0 is the only value given a meaning here; compare with 0 rather than treating the field
         * as a boolean.
         */
        private int state;
        /**
         * One string for all photos; split it on commas to get each URL, e.g. "a.jpg,b.jpg" gives
         * a.jpg and b.jpg, and check a null value first.
         */
        private String banner_pic;
        /**
         * Compare with 1 for the follow state; with no setter, a follow change cannot be written
         * back into this object.
         */
        private int is_follow;
        /**
         * Numeric ids matching typeName, brand, city_name and pro_name; use them as keys rather
         * than the display text.
         */
        private int type_id;
        private int brand_id;
        private int city_id;
        private int area_id;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public double getPrice() {
            return price;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getModel() {
            return model;
        }

        public String getPro_name() {
            return pro_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getProduction_date() {
            return production_date;
        }

        public double getTonnage() {
            return tonnage;
        }

        public String getLink_name() {
            return link_name;
        }

        public String getLink_phone() {
            return link_phone;
        }

        public String getInfo() {
            return info;
        }

        public String getBrand() {
            return brand;
        }

        public int getView_number() {
            return view_number;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getState() {
            return state;
        }

        public String getBanner_pic() {
            return banner_pic;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public int getType_id() {
            return type_id;
        }

        public int getBrand_id() {
            return brand_id;
        }

        public int getCity_id() {
            return city_id;
        }

        public int getArea_id() {
            return area_id;
        }
    }
}
