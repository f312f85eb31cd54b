package com.telbetia.bean;

import java.io.Serializable;

/**
 * One equipment brand as the brand list sends it, sorted by b_letter, the brand's index letter
 * ("A".."Z" or "#"). Util.convertEquipmentTypeBeans turns the list into PinpaiBean rows with a
 * title row before each letter.
 */
public class BrandBean implements Serializable {

    private int b_id;
    private String b_name;
    private String b_letter;

    public int getB_id() {
        return b_id;
    }

    public String getB_name() {
        return b_name;
    }

    public String getB_letter() {
        return b_letter;
    }
}
