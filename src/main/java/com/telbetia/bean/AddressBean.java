package com.telbetia.bean;

import java.io.Serializable;

/**
 * Delivery address. Serializable, since it travels in the "address" extra between the address
 * list, the editor and the checkout screens. ue_default is 1 for the default address.
 */
public class AddressBean implements Serializable {

    private int ua_id;
    private String ua_name;
    private String ue_tel;
    private int ue_default;
    private int r_id;
    private int city_id;
    private int county_id;
    private String pro_name;
    private String city_name;
    private String area_name;
    private String ua_detail;

    public int getUa_id() {
        return ua_id;
    }

    public String getUa_name() {
        return ua_name;
    }

    public String getUe_tel() {
        return ue_tel;
    }

    public int getUe_default() {
        return ue_default;
    }

    public int getR_id() {
        return r_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public int getCounty_id() {
        return county_id;
    }

    public String getPro_name() {
        return pro_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getUa_detail() {
        return ua_detail;
    }
}
