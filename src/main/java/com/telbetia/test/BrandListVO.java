/*
 * Groups brands under one heading string. The list is created by the first addlist call, so
 * getList returns null until a brand has been added.
 */
package com.telbetia.test;

import com.telbetia.model.BrandVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The brands under one initial letter.
 */
public class BrandListVO {
    private String headChar;
    private List<BrandVO> list;

    public String getHeadChar() {
        return headChar;
    }

    public void setHeadChar(String headChar) {
        this.headChar = headChar;
    }

    public List<BrandVO> getList() {
        return list;
    }

    /**
     * Appends in call order and keeps duplicates.
     */
    public void addlist(BrandVO brand) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(brand);
    }
}
