package com.tg.live.entity.event;

/**
 * The room should play through another CDN line (type).
 */
public class EventChangeTransIP {
    /**
     * Which CDN line to switch to. It is fixed once the event is built.
     */
    private int type;

    public EventChangeTransIP(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
