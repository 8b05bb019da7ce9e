package com.tg.live.entity.event;

/**
 * A monitor action in the room (the action code).
 */
public class EventMonitor {
    /**
     * Stays 0 until setAction is called.
     */
    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
