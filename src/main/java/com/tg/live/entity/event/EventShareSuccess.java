package com.tg.live.entity.event;

/**
 * A share succeeded, with the share code.
 */
public class EventShareSuccess {
    /**
     * Stays 0 until setCode is called.
     */
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
