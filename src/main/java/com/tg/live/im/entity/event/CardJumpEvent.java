package com.tg.live.im.entity.event;

/**
 * A home card asks to jump to a page (by type).
 */
public class CardJumpEvent {
    /**
     * Set once in the constructor; with no setter, a posted event cannot change.
     */
    private int type;

    public CardJumpEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
