package com.telbetia;

/**
 * Chat settings read by the chat screen. Messages are not roamed from the IM server (the chat
 * screen loads its history from the app's own server), and the typing indicator is off.
 */
public class DemoModel {

    public boolean isMsgRoaming() {
        return false;
    }

    public boolean isShowMsgTyping() {
        return false;
    }
}
