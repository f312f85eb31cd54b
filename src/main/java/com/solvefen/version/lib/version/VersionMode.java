/*
 * A serializable holder of version info, passed whole as an intent extra. Its getters and setters
 * do no checks.
 */
package com.solvefen.version.lib.version;

import java.io.Serializable;

/**
 * 版本信息
 */
public class VersionMode implements Serializable {

    private int key;
    private String message;
    private int newversion;
    /**
     * Read by UpdateActivity to drop the cancel button and block back.
     */
    private boolean isforceupgrade;
    private String desc;
    private String url;
    /**
     * Package prefix for the update service; when empty, the app's own package is used.
     */
    private String applicationId;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getNewversion() {
        return newversion;
    }

    public void setNewversion(int newversion) {
        this.newversion = newversion;
    }

    public boolean isIsforceupgrade() {
        return isforceupgrade;
    }

    public void setIsforceupgrade(boolean isforceupgrade) {
        this.isforceupgrade = isforceupgrade;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }
}
