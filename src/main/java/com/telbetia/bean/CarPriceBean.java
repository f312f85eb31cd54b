/*
 * Serializable price breakdown of pay price, freight and coupon, all kept as strings.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class CarPriceBean implements Serializable {

    /**
     * pay_price : 156.20
     * freight : 20.00
     * coupon : 0
     */

    private String pay_price;
    /**
     * Amounts stay text, so any arithmetic must parse them first, and a malformed value fails only
     * where it is parsed.
     */
    private String freight;
    private String coupon;

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }
}
