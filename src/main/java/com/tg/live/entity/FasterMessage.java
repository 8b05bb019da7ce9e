package com.tg.live.entity;

/**
 * A quick chat line the user can send with one tap (GetQuickSpeaking).
 */
public class FasterMessage {

    /**
     * There is no setter; content stays null unless a parser fills it.
     */
    private String content;

    public String getContent() {
        return content;
    }
}
