package com.telbetia.model;

/**
 * A machine brand: isHot 1 marks a hot brand; headerWord is its initial letter.
 */
public class BrandVO {
    private String id;
    private String name;
    private int isHot;
    private String headerWord;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIsHot() {
        return isHot;
    }

    public String getHeaderWord() {
        return headerWord;
    }
}
