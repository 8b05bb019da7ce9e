package com.tg.live.entity.event;

/**
 * The user has no coins left to chat with: one shared event, whose room type (3 in a voice
 * room) and auto flag (off when the server refused the message) are set before it is posted.
 */
public class EventChatNoCoin {

    /**
     * There is only one shared instance, and each post overwrites type and auto. Read both values
     * when the event arrives, because they may change later.
     */
    private static final EventChatNoCoin INSTANCE = new EventChatNoCoin();

    private int type;
    private boolean auto;

    private EventChatNoCoin() {
    }

    public static EventChatNoCoin getInstance() {
        return INSTANCE;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAuto() {
        return auto;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }
}
