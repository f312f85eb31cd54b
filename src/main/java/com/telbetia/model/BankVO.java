package com.telbetia.model;

/**
 * A bank a withdrawal can go to.
 */
public class BankVO {
    private String name;

    public String getName() {
        return name;
    }
}
