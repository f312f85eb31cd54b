package com.telbetia.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted (true) when a chat message for this user arrives.
 */
public class EngineerPassEvent {
    private boolean type;

    public EngineerPassEvent(boolean type) {
        this.type = type;
    }

    public static void postEvent(boolean type) {
        EventBus.getDefault().post(new EngineerPassEvent(type));
    }
}
