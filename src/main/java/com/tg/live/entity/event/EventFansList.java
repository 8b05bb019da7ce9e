package com.tg.live.entity.event;

/**
 * The fans list of a user must be shown.
 */
public class EventFansList {
    /**
     * Whose fans to show. It stays 0 until setIdx is called.
     */
    private int idx;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }
}
