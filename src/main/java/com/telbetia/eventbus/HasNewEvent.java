package com.telbetia.eventbus;

/**
 * Unread badge of the main screen: 1 shows it, 0 hides it, 2 switches to the consult tab.
 */
public class HasNewEvent {
    private int type;

    public HasNewEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
