package com.telbetia.model;

/**
 * Reply of projecterIndex; userListBean is one row of chatList.
 */
public class ChatRecordVO {
    public static class userListBean {
    }
}
