/*
 * Holds the same values as RefuseBean plus extra text and int fields, again as a flat mutable
 * record with one plain getter and setter per field. It does not extend RefuseBean, so the shared
 * fields are duplicated. A change to the type or name of a shared field has to be made in both
 * classes, and an instance of one cannot be passed where the other is expected. No constructor is
 * declared, so values start at 0 or null, and the class is not Serializable.
 */
package com.telbetia.bean;

public class RefuseDetailBean {

    private int op_id;
    private String p_name;
    private String op_price;
    private int op_num;
    private int op_refund_status;
    private int or_id;
    private String or_comment;
    private String or_price;
    private String or_addtime;
    /**
     * As in RefuseBean, this is typed Object, so a caller must check for null and test its runtime
     * type before treating it as a string or number.
     */
    private Object or_checktime;
    /**
     * Present here but not in RefuseBean; it stays null unless setOr_remark is called.
     */
    private String or_remark;
    private int o_id;
    private String o_ordernum;
    private String ua_name;
    /**
     * Kept as a String, so any leading zeros or separators in the value are preserved exactly as
     * set.
     */
    private String ue_tel;
    private String ua_detail;
    /**
     * These three ids are plain ints, so an unset id reads as 0 and cannot be told apart from a
     * real id of 0.
     */
    private int r_id;
    private int city_id;
    private int county_id;
    private String o_deal_num;
    /**
     * The money values are Strings, not numbers, and either may be null. Any total built from
     * o_pay_price and o_freight needs both parsed first.
     */
    private String o_pay_price;
    private String o_freight;
    private int p_id;
    private String p_logo;
    /**
     * The three name strings are stored apart from the int ids above. Nothing in this class keeps
     * a name in step with its id, so setting one does not update the other.
     */
    private String pro_name;
    private String city_name;
    private String area_name;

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

    public int getOr_id() {
        return or_id;
    }

    public void setOr_id(int or_id) {
        this.or_id = or_id;
    }

    public String getOr_comment() {
        return or_comment;
    }

    public void setOr_comment(String or_comment) {
        this.or_comment = or_comment;
    }

    public String getOr_price() {
        return or_price;
    }

    public void setOr_price(String or_price) {
        this.or_price = or_price;
    }

    public String getOr_addtime() {
        return or_addtime;
    }

    public void setOr_addtime(String or_addtime) {
        this.or_addtime = or_addtime;
    }

    public Object getOr_checktime() {
        return or_checktime;
    }

    public void setOr_checktime(Object or_checktime) {
        this.or_checktime = or_checktime;
    }

    public String getOr_remark() {
        return or_remark;
    }

    public void setOr_remark(String or_remark) {
        this.or_remark = or_remark;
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

    public String getUa_detail() {
        return ua_detail;
    }

    public void setUa_detail(String ua_detail) {
        this.ua_detail = ua_detail;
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

    public String getO_deal_num() {
        return o_deal_num;
    }

    public void setO_deal_num(String o_deal_num) {
        this.o_deal_num = o_deal_num;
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
}
