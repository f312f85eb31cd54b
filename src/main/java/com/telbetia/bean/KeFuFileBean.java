package com.telbetia.bean;

/**
 * A stored customer-service file message (the sm_content JSON): file name, full download url and
 * size in bytes.
 */
public class KeFuFileBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String filename;
        private String url;
        private long file_length;

        public String getFilename() {
            return filename;
        }

        public String getUrl() {
            return url;
        }

        public long getFile_length() {
            return file_length;
        }
    }
}
