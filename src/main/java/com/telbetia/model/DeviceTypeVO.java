package com.telbetia.model;

/**
 * A machine type (or a price unit) offered in the pickers.
 */
public class DeviceTypeVO {
    private String id;
    private String name;
    // 筛选列表里是否选中
    private boolean choose;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
