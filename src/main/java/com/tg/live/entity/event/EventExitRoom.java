package com.tg.live.entity.event;

/**
 * The user leaves the room; chatClose also closes the private chat.
 */
public class EventExitRoom {
    private boolean close;
    /**
     * Both flags default to false. Set chatClose to close the private chat as well.
     */
    private boolean chatClose;

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public boolean isChatClose() {
        return chatClose;
    }

    public void setChatClose(boolean chatClose) {
        this.chatClose = chatClose;
    }
}
