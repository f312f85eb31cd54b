/*
 * Holds one record plus a selection flag, with plain accessors and no logic. It implements
 * Serializable, so the flag is serialized along with the other fields.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class NoPayCarBean implements Serializable {
    /**
     * The field is named isChecked, but its accessors are isChecked() and setChecked(), so
     * bean-style introspection sees the property as checked. It starts false, so a new instance is
     * unselected.
     */
    private boolean isChecked;
    private int ca_id;
    private int ca_type;
    private int p_id;
    private int ca_num;
    private String name;
    /**
     * money is a String, so summing it across instances means parsing each value first.
     */
    private String money;
    private String p_logo;
    private int status;

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The parameter name differs from the field name, so the assignment needs no this qualifier.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getCa_id() {
        return ca_id;
    }

    public void setCa_id(int ca_id) {
        this.ca_id = ca_id;
    }

    public int getCa_type() {
        return ca_type;
    }

    public void setCa_type(int ca_type) {
        this.ca_type = ca_type;
    }

    public int getP_id() {
        return p_id;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public int getCa_num() {
        return ca_num;
    }

    public void setCa_num(int ca_num) {
        this.ca_num = ca_num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }


    public String getP_logo() {
        return p_logo;
    }

    public void setP_logo(String p_logo) {
        this.p_logo = p_logo;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
