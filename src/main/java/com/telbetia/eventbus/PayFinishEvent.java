package com.telbetia.eventbus;

/**
 * End of a payment: true when it was paid, false when it failed or was cancelled.
 */
public class PayFinishEvent {
    private boolean type;

    public PayFinishEvent(boolean type) {
        this.type = type;
    }

    public boolean getType() {
        return type;
    }
}
