/*
 * Serializable holder of l_id, l_categoryname and l_addtime behind plain getters and setters;
 * l_addtime is kept as a string, so it is neither parsed nor checked.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class HomeCategory implements Serializable {

    private int l_id;
    private String l_categoryname;
    private String l_addtime;

    public int getL_id() {
        return l_id;
    }

    public void setL_id(int l_id) {
        this.l_id = l_id;
    }

    public String getL_categoryname() {
        return l_categoryname;
    }

    public void setL_categoryname(String l_categoryname) {
        this.l_categoryname = l_categoryname;
    }

    public String getL_addtime() {
        return l_addtime;
    }

    public void setL_addtime(String l_addtime) {
        this.l_addtime = l_addtime;
    }
}
