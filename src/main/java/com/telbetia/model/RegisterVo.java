/*
 * Carries the account returned after registration or binding, as values exposed only through
 * getters.
 */
package com.telbetia.model;

/**
 * The account a registration or phone binding returns.
 */
public class RegisterVo {
    /**
     * The id is a String, whereas many ids in these models are int, so convert before comparing
     * the two.
     */
    private String id;
    private String huanxinId;
    /**
     * isEngineer and isShow are int flags, not booleans.
     */
    private int isEngineer;
    private int isShow;
    private String realname;
    private String username;
    private String userPic;
    private String password;
    private String phone;

    public String getId() {
        return id;
    }

    public String getHuanxinId() {
        return huanxinId;
    }

    public int getIsEngineer() {
        return isEngineer;
    }

    public int getIsShow() {
        return isShow;
    }

    public String getRealname() {
        return realname;
    }

    public String getUsername() {
        return username;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }
}
