package com.telbetia.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Tab of the rental screen: 100 for rental offers (出租), 200 for rental requests (求租).
 */
public class RentMachineEvent {
    private int type;

    public RentMachineEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static void postEvent(int type) {
        EventBus.getDefault().post(new RentMachineEvent(type));
    }
}
