package com.tg.live.entity.event;

/**
 * A payment finished, successfully or not.
 */
public class EventPay {
    private boolean success;

    /**
     * The result is fixed when the event is made. The class has no setter.
     */
    public EventPay(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
