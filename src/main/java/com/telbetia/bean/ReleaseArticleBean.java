package com.telbetia.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A block of the article being written: item type 1 text, 2 image, 3 video. data is the text, or
 * the uploaded file's key.
 */
public class ReleaseArticleBean implements MultiItemEntity {

    private int itemType;
    private String data;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
