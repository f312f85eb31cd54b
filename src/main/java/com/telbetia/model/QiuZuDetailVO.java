/*
 * Wraps one rental request's detail in a single dataInfo object, read through getDataInfo() and
 * then the bean's getters. Nothing here has a setter, so other classes can only read an instance.
 */
package com.telbetia.model;

/**
 * A rental request in detail.
 */
public class QiuZuDetailVO {
    /**
     * Null until filled, so check it before calling any getter on the bean.
     */
    private DataInfoBean dataInfo;

    public DataInfoBean getDataInfo() {
        return dataInfo;
    }

    /**
     * is_follow 1 when the user follows it; pay_type 0-2.
     */
    public static class DataInfoBean {
        private int id;
        private String title;
        /**
         * Price and its unit are separate fields, so display code has to join price with
         * price_unit itself.
         */
        private double price;
        private String price_unit;
        /**
         * add_time and end_time stay strings as received; no date parsing happens here.
         */
        private String add_time;
        private String model;
        private String pro_name;
        private String city_name;
        private int number;
        private int time_limit;
        private double tonnage;
        private String link_name;
        private String link_phone;
        private String info;
        private String brand;
        private String end_time;
        /**
         * Kept as received; nothing here checks that it lies in 0 to 2.
         */
        private int pay_type;
        /**
         * An int, not a boolean: test it with == 1, since any other value means not followed.
         */
        private int is_follow;
        private String typeName;
        /**
         * The numeric ids sit beside the display names typeName, brand, city_name and pro_name;
         * use the ids, not the text, as keys.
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

        public String getPrice_unit() {
            return price_unit;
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

        public int getNumber() {
            return number;
        }

        public int getTime_limit() {
            return time_limit;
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

        public String getEnd_time() {
            return end_time;
        }

        public int getPay_type() {
            return pay_type;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public String getTypeName() {
            return typeName;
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
