package com.tg.live.entity.event;

/**
 * A change the room screen shows, by its code, with what it is about.
 */
public class EventRoomUI {
    private int code;
    private Object[] arg;

    /**
     * Called with only a code, arg is an empty array, not null.
     */
    public EventRoomUI(int code, Object... arg) {
        this.code = code;
        this.arg = arg;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArg() {
        return arg;
    }
}
