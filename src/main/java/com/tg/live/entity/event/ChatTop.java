package com.tg.live.entity.event;

/**
 * Where the chat list of a voice room starts, below the seats (pixels from the top).
 */
public class ChatTop {
    /**
     * Fixed once built, so a new position needs a new event.
     */
    private int top;

    public ChatTop(int top) {
        this.top = top;
    }

    public int getTop() {
        return top;
    }
}
