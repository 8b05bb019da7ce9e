package com.tg.live.entity.socket;

/**
 * The room could not be entered, with the server's reason code.
 */
public class RoomEnterFail {

    /**
     * Stays 0 until setCode is called. The meaning of each code is up to the server.
     */
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
