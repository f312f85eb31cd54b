package com.telbetia.bean;

/**
 * A stored customer-service voice message (the sm_content JSON): duration in seconds and file name.
 */
public class KeFuAudioBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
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
