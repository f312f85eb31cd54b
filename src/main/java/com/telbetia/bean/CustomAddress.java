/*
 * Pairs an AddressBean with three separate strings, each behind a plain getter and setter; unlike
 * the other beans shown in this package, it does not implement Serializable.
 */
package com.telbetia.bean;

public class CustomAddress {
    /**
     * Held by reference; the three strings below are stored on their own and are never derived
     * from this bean or kept in step with it.
     */
    private AddressBean addressBean;
    private String r_string;
    private String city_string;
    private String county_string;

    public AddressBean getAddressBean() {
        return addressBean;
    }

    public void setAddressBean(AddressBean addressBean) {
        this.addressBean = addressBean;
    }

    public String getR_string() {
        return r_string;
    }

    public void setR_string(String r_string) {
        this.r_string = r_string;
    }

    public String getCity_string() {
        return city_string;
    }

    public void setCity_string(String city_string) {
        this.city_string = city_string;
    }

    public String getCounty_string() {
        return county_string;
    }

    public void setCounty_string(String county_string) {
        this.county_string = county_string;
    }
}
