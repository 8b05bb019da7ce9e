package com.tg.live.entity.event;

/**
 * A room message by its type, with its content (a map, a text or an entity).
 */
public class EventRoomMessage {
    private int msgType;
    /**
     * The content has no type of its own, so receivers pick the cast from msgType. The two must
     * match.
     */
    private Object msgContent;

    public EventRoomMessage(int msgType, Object msgContent) {
        this.msgType = msgType;
        this.msgContent = msgContent;
    }

    public int getMsgType() {
        return msgType;
    }

    public Object getMsgContent() {
        return msgContent;
    }
}
