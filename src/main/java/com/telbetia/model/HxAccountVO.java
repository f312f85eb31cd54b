package com.telbetia.model;

/**
 * The chat account of the engineer to talk to, and the consultation id.
 */
public class HxAccountVO {
    private String projector_hx;
    private int cid;

    public String getProjector_hx() {
        return projector_hx;
    }

    public int getCid() {
        return cid;
    }
}
