/*
 * Holds one engineer row for display, read-only through getters.
 */
package com.telbetia.model;

/**
 * A row of the engineer list; label holds comma separated tags.
 */
public class EngineerVO {
    /**
     * id is text here, while MyFollowVO.ProjecterListBean carries a similar engineer row with an
     * int id.
     */
    private String id;
    private String userPic;
    private String realname;
    private String label;
    private String recommendReason;
    /**
     * The price is a double, so format it before display.
     */
    private double advisoryPrice;

    public String getId() {
        return id;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getRealname() {
        return realname;
    }

    public String getLabel() {
        return label;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public double getAdvisoryPrice() {
        return advisoryPrice;
    }
}
