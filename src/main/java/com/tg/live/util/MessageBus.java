package com.tg.live.util;

import org.greenrobot.eventbus.EventBus;

/**
 * A bus of its own for private-chat changes: posts the idx of the user whose chat was read or
 * changed, apart from the app's default EventBus.
 */
public class MessageBus {

    private static final MessageBus instance = new MessageBus();

    /**
     * A separate instance, so subscribers of the default bus never get these posts, and the
     * reverse.
     */
    private final EventBus chatBus = EventBus.builder().build();

    public static MessageBus getInstance() {
        return instance;
    }

    public EventBus getChatBus() {
        return chatBus;
    }
}
