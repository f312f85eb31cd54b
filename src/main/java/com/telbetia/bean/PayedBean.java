/*
 * Serializable data holder carrying a smaller set of the fields found in OrderDetailBean, with its
 * own nested PartsListBean rows. Each accessor only reads or writes its field, and unset fields
 * stay 0 or null. No serialVersionUID is declared, so the JVM derives one from the class shape.
 * Adding, removing or retyping a field therefore breaks reading instances serialized before the
 * change.
 */
package com.telbetia.bean;

import java.io.Serializable;
import java.util.List;

public class PayedBean implements Serializable {

    private int o_id;
    private String o_ordernum;
    private int o_status;
    private String o_freight;
    private String o_pay_price;
    /**
     * For a PayedBean to serialize, the List implementation stored here must itself be
     * serializable, as its element type is. A null list is written as null.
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

    public int getO_status() {
        return o_status;
    }

    public void setO_status(int o_status) {
        this.o_status = o_status;
    }

    public String getO_freight() {
        return o_freight;
    }

    public void setO_freight(String o_freight) {
        this.o_freight = o_freight;
    }

    public String getO_pay_price() {
        return o_pay_price;
    }

    public void setO_pay_price(String o_pay_price) {
        this.o_pay_price = o_pay_price;
    }

    public List<PartsListBean> getParts_list() {
        return parts_list;
    }

    public void setParts_list(List<PartsListBean> parts_list) {
        this.parts_list = parts_list;
    }

    /**
     * Implements Serializable so rows inside parts_list can be written along with the outer
     * object. It carries o_id in addition to the fields of OrderDetailBean.PartsListBean.
     */
    public static class PartsListBean implements Serializable{

        private int op_id;
        private int o_id;
        private int p_id;
        private String p_name;
        private String op_price;
        private int op_num;
        private int op_refund_status;
        private String p_logo;

        public int getOp_id() {
            return op_id;
        }

        public void setOp_id(int op_id) {
            this.op_id = op_id;
        }

        public int getO_id() {
            return o_id;
        }

        public void setO_id(int o_id) {
            this.o_id = o_id;
        }

        public int getP_id() {
            return p_id;
        }

        public void setP_id(int p_id) {
            this.p_id = p_id;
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

        public String getP_logo() {
            return p_logo;
        }

        public void setP_logo(String p_logo) {
            this.p_logo = p_logo;
        }
    }
}
