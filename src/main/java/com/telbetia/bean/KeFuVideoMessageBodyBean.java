package com.telbetia.bean;

/**
 * A stored customer-service video message (the sm_content JSON): size in bytes and file name.
 */
public class KeFuVideoMessageBodyBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private long file_length;
        private String filename;

        public long getFile_length() {
            return file_length;
        }

        public String getFilename() {
            return filename;
        }
    }
}
