/*
 * Holds one record of flat scalar fields plus a list of nested PartsBean entries, reached only
 * through paired getters and setters with no logic, checks or conversions. Data goes in through
 * the setters and comes back unchanged through the matching getters, so values are exactly what a
 * caller stored. Both classes implement Serializable, so a whole instance, nested list included,
 * can be written as one object graph. No state is shared between instances, and the setters can be
 * called in any order.
 */
package com.telbetia.bean;

import java.io.Serializable;
import java.util.List;

public class KeFuOrderBean implements Serializable {
    /**
     * Each int field reads 0 until it is set, so an unset value can't be told apart from a stored
     * 0.
     */
    private int o_id;
    private String o_ordernum;
    private String ua_name;
    private String ue_tel;
    private int r_id;
    private int city_id;
    private int county_id;
    private String ua_detail;
    /**
     * o_pay_price, o_freight and o_weight are Strings, not numbers, so any sum or comparison must
     * parse them first; each is null until set.
     */
    private String o_pay_price;
    private String o_freight;
    private String o_weight;
    private String o_addtime;
    private int o_status;
    private String pro_name;
    private String city_name;
    private String area_name;
    /**
     * Holds the list reference as given and is null until setParts runs, so code that iterates it
     * must check for null first.
     */
    private List<PartsBean> parts;

    public int getO_status() {
        return o_status;
    }

    public void setO_status(int o_status) {
        this.o_status = o_status;
    }

    public int getO_id() {
        return o_id;
    }

    public void setO_id(int o_id) {
        this.o_id = o_id;
    }

    public String getO_ordernum() {
        return o_ordernum;
    }

    public void setO_ordernum(String o_ordernum) {
        this.o_ordernum = o_ordernum;
    }

    public String getUa_name() {
        return ua_name;
    }

    public void setUa_name(String ua_name) {
        this.ua_name = ua_name;
    }

    public String getUe_tel() {
        return ue_tel;
    }

    public void setUe_tel(String ue_tel) {
        this.ue_tel = ue_tel;
    }

    public int getR_id() {
        return r_id;
    }

    public void setR_id(int r_id) {
        this.r_id = r_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getCounty_id() {
        return county_id;
    }

    public void setCounty_id(int county_id) {
        this.county_id = county_id;
    }

    public String getUa_detail() {
        return ua_detail;
    }

    public void setUa_detail(String ua_detail) {
        this.ua_detail = ua_detail;
    }

    public String getO_pay_price() {
        return o_pay_price;
    }

    public void setO_pay_price(String o_pay_price) {
        this.o_pay_price = o_pay_price;
    }

    public String getO_freight() {
        return o_freight;
    }

    public void setO_freight(String o_freight) {
        this.o_freight = o_freight;
    }

    public String getO_weight() {
        return o_weight;
    }

    public void setO_weight(String o_weight) {
        this.o_weight = o_weight;
    }

    public String getO_addtime() {
        return o_addtime;
    }

    public void setO_addtime(String o_addtime) {
        this.o_addtime = o_addtime;
    }

    public String getPro_name() {
        return pro_name;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    /**
     * Returns the stored list itself, not a copy, so a change made through the result is seen by
     * every holder of this bean.
     */
    public List<PartsBean> getParts() {
        return parts;
    }

    public void setParts(List<PartsBean> parts) {
        this.parts = parts;
    }

    /**
     * Must stay Serializable because serializing a KeFuOrderBean walks into parts, and a
     * non-serializable element there would make ObjectOutputStream throw NotSerializableException.
     * Being static, it holds no reference to an outer instance and can be built on its own.
     */
    public static class PartsBean implements Serializable {
        private int op_id;
        private String p_name;
        /**
         * op_price is a String while op_num is an int, so combining them, for example "2.50" with
         * 4, requires parsing op_price first.
         */
        private String op_price;
        private int op_num;
        private int p_id;
        private String p_logo;

        public int getOp_id() {
            return op_id;
        }

        public void setOp_id(int op_id) {
            this.op_id = op_id;
        }

        public String getP_name() {
            return p_name;
        }

        public void setP_name(String p_name) {
            this.p_name = p_name;
        }

        public String getOp_price() {
            return op_price;
        }

        public void setOp_price(String op_price) {
            this.op_price = op_price;
        }

        public int getOp_num() {
            return op_num;
        }

        public void setOp_num(int op_num) {
            this.op_num = op_num;
        }

        public int getP_id() {
            return p_id;
        }

        public void setP_id(int p_id) {
            this.p_id = p_id;
        }

        public String getP_logo() {
            return p_logo;
        }

        public void setP_logo(String p_logo) {
            this.p_logo = p_logo;
        }
    }
}
