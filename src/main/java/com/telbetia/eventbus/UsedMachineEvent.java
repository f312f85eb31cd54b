package com.telbetia.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Tab of the used machine screen: 100 for private sellers (个人), 200 for businesses (商家).
 */
public class UsedMachineEvent {
    private int type;

    public UsedMachineEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static void postEvent(int type) {
        EventBus.getDefault().post(new UsedMachineEvent(type));
    }
}
