package com.telbetia.bean;

import java.io.Serializable;

/**
 * WeChat pay parameters for a PayReq. The package value comes as "packages", since "package" is no
 * Java name.
 */
public class WxBean implements Serializable {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String packages;
    private String noncestr;
    private long timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackages() {
        return packages;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
