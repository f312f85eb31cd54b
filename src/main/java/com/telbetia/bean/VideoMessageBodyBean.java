package com.telbetia.bean;

import java.util.List;

/**
 * A stored video message (the cm_content JSON of a consult chat record). Only the first body is
 * read: duration in seconds, size in bytes and file name.
 */
public class VideoMessageBodyBean {

    private List<BodiesBean> bodies;

    public List<BodiesBean> getBodies() {
        return bodies;
    }

    public static class BodiesBean {
        private int length;
        private long file_length;
        private String filename;

        public int getLength() {
            return length;
        }

        public long getFile_length() {
            return file_length;
        }

        public String getFilename() {
            return filename;
        }
    }
}
