/*
 * Holds one record's data as private fields, with a public getter and setter for each, plus a list
 * of nested PartsListBean rows. No method computes, checks or converts anything. Setters store
 * what they receive and getters return it unchanged, so no call order is needed. Unset fields keep
 * Java defaults: 0 for int, null for String, Object and List. Amounts and times are kept as
 * String, so any arithmetic or date handling must parse them outside this class.
 */
package com.telbetia.bean;

import java.util.List;

/**
 * Unlike the other holders in this package, it does not implement Serializable, so neither it nor
 * its nested rows can go through Java object serialization as declared.
 */
public class OrderDetailBean {

    private int o_id;
    private String o_ordernum;
    private String o_deal_num;
    private String ua_name;
    private String ue_tel;
    private int r_id;
    private int city_id;
    private int county_id;
    private String ua_detail;
    /**
     * Amount kept as text with no format check, so parse it before comparing or adding. For
     * example, summing it with o_freight needs both values converted first, since joining the
     * strings "10" and "2" gives "102".
     */
    private String o_pay_price;
    private String o_freight;
    private int o_paytype;
    private int o_status;
    private int o_settle;
    private String o_addtime;
    private String o_paytime;
    /**
     * Declared as Object, unlike o_addtime and o_paytime which are String, so it may hold a value
     * of any type or null. Check the runtime type before casting.
     */
    private Object o_sendtime;
    private Object o_donetime;
    private String pro_name;
    private String city_name;
    private String area_name;
    /**
     * Null until setParts_list is called. The setter keeps the caller's list itself and the getter
     * hands back that same reference, so changes made through either side show in both.
     */
    private List<PartsListBean> parts_list;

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

    public String getO_deal_num() {
        return o_deal_num;
    }

    public void setO_deal_num(String o_deal_num) {
        this.o_deal_num = o_deal_num;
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

    public int getO_paytype() {
        return o_paytype;
    }

    public void setO_paytype(int o_paytype) {
        this.o_paytype = o_paytype;
    }

    public int getO_status() {
        return o_status;
    }

    public void setO_status(int o_status) {
        this.o_status = o_status;
    }

    public int getO_settle() {
        return o_settle;
    }

    public void setO_settle(int o_settle) {
        this.o_settle = o_settle;
    }

    public String getO_addtime() {
        return o_addtime;
    }

    public void setO_addtime(String o_addtime) {
        this.o_addtime = o_addtime;
    }

    public String getO_paytime() {
        return o_paytime;
    }

    public void setO_paytime(String o_paytime) {
        this.o_paytime = o_paytime;
    }

    public Object getO_sendtime() {
        return o_sendtime;
    }

    public void setO_sendtime(Object o_sendtime) {
        this.o_sendtime = o_sendtime;
    }

    public Object getO_donetime() {
        return o_donetime;
    }

    public void setO_donetime(Object o_donetime) {
        this.o_donetime = o_donetime;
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

    public List<PartsListBean> getParts_list() {
        return parts_list;
    }

    public void setParts_list(List<PartsListBean> parts_list) {
        this.parts_list = parts_list;
    }

    /**
     * Static nested row type that shares its simple name with PayedBean.PartsListBean but is a
     * separate class. It lacks that class's o_id field and does not implement Serializable, so a
     * value of one cannot be assigned to the other.
     */
    public static class PartsListBean {

        private int op_id;
        private String p_name;
        /**
         * Follows the same text-amount rule as o_pay_price. Combining it with op_num, for example
         * "2.50" times 3, needs op_price parsed first.
         */
        private String op_price;
        private int op_num;
        private int op_refund_status;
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

        public int getOp_refund_status() {
            return op_refund_status;
        }

        public void setOp_refund_status(int op_refund_status) {
            this.op_refund_status = op_refund_status;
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
