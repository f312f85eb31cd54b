/*
 * Holds one flat record of mutable values: ids and counts as int, prices, times and text as
 * String, and one untyped Object field. Each field has a matching getter and setter that read or
 * write it directly, with no checks or conversion. No constructor is declared, so an instance
 * starts from the implicit no-argument constructor, with ints at 0 and references at null until
 * the setters run. Unlike most beans in this package, the class does not implement Serializable.
 */
package com.telbetia.bean;

public class RefuseBean {

    private int op_id;
    private String p_name;
    /**
     * Prices are kept as text, so callers must parse them before any arithmetic. A value such as
     * "12.50" stays exactly as given, and a null or non-numeric string fails only when the caller
     * parses it.
     */
    private String op_price;
    private int op_num;
    /**
     * Stored as a raw int with no range check, so 0 is both the default and any value a setter
     * passes in.
     */
    private int op_refund_status;
    private int or_id;
    private String or_comment;
    private String or_price;
    private String or_addtime;
    /**
     * Declared as Object rather than String, so the getter returns whatever was stored, possibly
     * null, and callers must check its runtime type before casting.
     */
    private Object or_checktime;
    private int o_id;
    private String o_ordernum;
    private String o_deal_num;
    private String o_pay_price;
    private String o_freight;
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
}
