package com.telbetia.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A row of the brand pickers: item type 0 is a brand (b_id, b_name), 1 a letter title, 2 the hot
 * brands title. Serializable, since a chosen brand travels in the "GoodPinPai" extra.
 */
public class PinpaiBean implements Serializable, MultiItemEntity {

    private int itemType;
    private int b_id;
    private String b_name;
    private String letter;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getB_id() {
        return b_id;
    }

    public void setB_id(int b_id) {
        this.b_id = b_id;
    }

    public String getB_name() {
        return b_name;
    }

    public void setB_name(String b_name) {
        this.b_name = b_name;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
