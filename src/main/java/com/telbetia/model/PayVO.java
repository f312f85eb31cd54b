/*
 * Carries a payment order in one of two shapes: the six WeChat request fields from appid to sign,
 * or the single alipay string; read-only through getters.
 */
package com.telbetia.model;

/**
 * A payment order: the WeChat pay request fields, or the Alipay order string.
 */
public class PayVO {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * timestamp is kept as text, not a number.
     */
    private String timestamp;
    private String sign;
    private String alipay;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getAlipay() {
        return alipay;
    }
}
