package com.tg.live.entity.event;

/**
 * A search action with its text: search, an empty search, a chosen history entry, or a user
 * card to show.
 */
public class EventSearch {

    /**
     * Receivers switch on mode. A new constant gets no case in any existing switch.
     */
    public enum MODE {
        searchRoom, searchRoomNULL, choiceRoom, searchAnchor, searchAnchorNULL, choiceAnchor, showCard
    }

    private final MODE mode;
    private final String text;

    public EventSearch(MODE mode, String text) {
        this.mode = mode;
        this.text = text;
    }

    public MODE getMode() {
        return mode;
    }

    public String getText() {
        return text;
    }
}
