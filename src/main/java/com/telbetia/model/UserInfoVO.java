/*
 * Carries the current user's profile as getter-only values; the engineer fields (money, label and
 * the three scores) keep Java defaults, 0 and null, when not filled.
 */
package com.telbetia.model;

/**
 * The user's own data; engineers also have a balance, tags and three scores. authStatus "1" certified,
 * "2" refused (reason); is_clear 1 when the chat can't be reached.
 */
public class UserInfoVO {
    private int isEngineer;
    private int hasTixianPwd;
    private String phone;
    private String userPic;
    private String username;
    private String realname;
    /**
     * A double, so sums of it can carry rounding error; format it before display.
     */
    private double money;
    private String label;
    /**
     * attitude, quality and speed are doubles; format them before showing, since 4.0 prints as
     * "4.0".
     */
    private double attitude;
    private double quality;
    private double speed;
    /**
     * A String, not an int, so compare it with "1" and "2" using equals; == on strings compares
     * references.
     */
    private String authStatus;
    private String reason;
    private int is_clear;

    public int getIsEngineer() {
        return isEngineer;
    }

    public int getHasTixianPwd() {
        return hasTixianPwd;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getUsername() {
        return username;
    }

    public String getRealname() {
        return realname;
    }

    public double getMoney() {
        return money;
    }

    public String getLabel() {
        return label;
    }

    public double getAttitude() {
        return attitude;
    }

    public double getQuality() {
        return quality;
    }

    public double getSpeed() {
        return speed;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public String getReason() {
        return reason;
    }

    public int getIs_clear() {
        return is_clear;
    }
}
