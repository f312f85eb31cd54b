package com.telbetia.model;

/**
 * A machine type (or a price unit) offered in the pickers.
 */
public class DeviceTypeVO {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
