package com.tg.live.entity.event;

/**
 * The room was closed, or reopened.
 */
public class EventCloseRoom {
    /**
     * True when the room is closed and false when it is reopened. It is fixed once built.
     */
    private boolean close;

    public EventCloseRoom(boolean close) {
        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
