package com.telbetia.base;

/**
 * Superclass of the older detail VOs: the item's id, as the server sends it ("id").
 */
public class BaseItem {
    private String id;

    public String getId() {
        return id;
    }
}
