/*
 * Holds one list row of a used machine as getter-only values; it shares most fields with the
 * detail model but adds price_unit, which the detail lacks.
 */
package com.telbetia.model;

/**
 * A row of the used machine list.
 */
public class UsedMachineVO {
    /**
     * A String id, the same type the detail model uses, so it can be passed on unchanged.
     */
    private String id;
    private String banner_pic;
    private String title;
    private String production_date;
    private double working_hours;
    private String pro_name;
    private String city_name;
    private double price;
    private String price_unit;
    private int state;

    public String getId() {
        return id;
    }

    public String getBanner_pic() {
        return banner_pic;
    }

    public String getTitle() {
        return title;
    }

    public String getProduction_date() {
        return production_date;
    }

    public double getWorking_hours() {
        return working_hours;
    }

    public String getPro_name() {
        return pro_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public double getPrice() {
        return price;
    }

    public String getPrice_unit() {
        return price_unit;
    }

    public int getState() {
        return state;
    }
}
