/*
 * Holds one province and its cities as plain mutable beans; unlike most models here every field
 * has a setter, so these objects can be built or changed in code as well as read.
 */
package com.telbetia.model;

import java.util.List;

/**
 * A province of City.plist with its cities.
 */
public class ProvinceVO {
    private int areaid;
    private String areaname;
    private List<City> citys;

    public int getAreaid() {
        return areaid;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public List<City> getCitys() {
        return citys;
    }

    public void setCitys(List<City> citys) {
        this.citys = citys;
    }

    /**
     * Same id and name pair as the province, nested one level down; its parent's citys stays null
     * until setCitys is called.
     */
    public static class City {
        private int areaid;
        private String areaname;

        public int getAreaid() {
            return areaid;
        }

        public void setAreaid(int areaid) {
            this.areaid = areaid;
        }

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }
    }
}
