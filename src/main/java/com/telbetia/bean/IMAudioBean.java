package com.telbetia.bean;

import java.util.List;

/**
 * A stored voice message (the cm_content JSON of a consult chat record). Only the first body is
 * read: its duration in seconds and its file name.
 */
public class IMAudioBean {

    private List<BodiesBean> bodies;

    public List<BodiesBean> getBodies() {
        return bodies;
    }

    public static class BodiesBean {
        private int length;
        private String filename;

        public int getLength() {
            return length;
        }

        public String getFilename() {
            return filename;
        }
    }
}
