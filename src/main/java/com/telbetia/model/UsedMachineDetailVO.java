/*
 * Holds one used machine's detail as flat getter-only fields, with no wrapper object, unlike the
 * rental detail models. It adds working_hours and names its type field type_name, where the rental
 * details use typeName.
 */
package com.telbetia.model;

/**
 * A used machine in detail; banner_pic holds the photo URLs separated by commas.
 */
public class UsedMachineDetailVO {
    /**
     * A String id, while the rental details use int ids, so parse it before comparing across them.
     */
    private String id;
    private String title;
    private double price;
    private String add_time;
    private String model;
    private String pro_name;
    private String city_name;
    private String production_date;
    private double working_hours;
    private double tonnage;
    private String link_name;
    private String link_phone;
    private String info;
    private String brand;
    private int state;
    /**
     * Split on commas for each URL; e.g. "a.jpg,b.jpg" yields two entries, and a null value must
     * be checked first.
     */
    private String banner_pic;
    /**
     * Compare with 1 for the follow state; no setter exists to change it here.
     */
    private int is_follow;
    private String type_name;
    /**
     * Numeric keys for type_name, brand, city_name and pro_name; use these, not the display text,
     * as keys.
     */
    private int type_id;
    private int brand_id;
    private int city_id;
    private int area_id;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getModel() {
        return model;
    }

    public String getPro_name() {
        return pro_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getProduction_date() {
        return production_date;
    }

    public double getWorking_hours() {
        return working_hours;
    }

    public double getTonnage() {
        return tonnage;
    }

    public String getLink_name() {
        return link_name;
    }

    public String getLink_phone() {
        return link_phone;
    }

    public String getInfo() {
        return info;
    }

    public String getBrand() {
        return brand;
    }

    public int getState() {
        return state;
    }

    public String getBanner_pic() {
        return banner_pic;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public String getType_name() {
        return type_name;
    }

    public int getType_id() {
        return type_id;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public int getArea_id() {
        return area_id;
    }
}
