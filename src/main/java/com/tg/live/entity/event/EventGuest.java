package com.tg.live.entity.event;

/**
 * A guest account action (2: bind again, 3: bind with a phone).
 */
public class EventGuest {
    /**
     * Set once in the constructor: 2 binds again, and 3 binds with a phone.
     */
    private int type;

    public EventGuest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
