package com.telbetia.bean;

/**
 * The common part of a stored customer-service message (the sm_content JSON): message id, time in
 * milliseconds and sender. from.type is "Agent" for messages of a service agent.
 */
public class SmContentBean {

    private String id;
    private long create_at;
    private FromBean from;

    public String getId() {
        return id;
    }

    public long getCreate_at() {
        return create_at;
    }

    public FromBean getFrom() {
        return from;
    }

    public static class FromBean {
        private String type;
        private String name;
        private String id;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }
}
