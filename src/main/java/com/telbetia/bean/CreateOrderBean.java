package com.telbetia.bean;

import java.io.Serializable;

/**
 * An order created for payment. order_num and price go to the pay requests as text; cn_id is the
 * consultation id, set only for consultation orders. Serializable, since the cart passes it in the
 * "OrderBean" extra.
 */
public class CreateOrderBean implements Serializable {

    private String order_num;
    private String price;
    private int cn_id;

    public String getOrder_num() {
        return order_num;
    }

    public String getPrice() {
        return price;
    }

    public int getCn_id() {
        return cn_id;
    }
}
