/*
 * Plain holder for one suggested search key, read through its only getter.
 */
package com.telbetia.bean;

import java.io.Serializable;

/**
 * A suggested search key.
 */
public class RecommendBean implements Serializable {

    private String sr_name;

    public String getSr_name() {
        return sr_name;
    }
}
