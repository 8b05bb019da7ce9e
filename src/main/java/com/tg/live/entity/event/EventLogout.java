package com.tg.live.entity.event;

/**
 * The account was logged out, with the server's reason code.
 */
public class EventLogout {
    private int ret;

    /**
     * ret is stored as the server sent it. Nothing here checks or maps the code.
     */
    public EventLogout(int ret) {
        this.ret = ret;
    }

    public int getRet() {
        return ret;
    }
}
