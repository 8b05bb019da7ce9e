package com.tg.live.entity.event;

/**
 * The mobile anchor's stream is being prepared, or is open.
 */
public class EventMobileAnchor {

    public enum Type {
        Prepare, OPEN
    }

    private final Type type;

    /**
     * The type is fixed when the event is made. To report the move from Prepare to OPEN, post a
     * second event.
     */
    public EventMobileAnchor(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
