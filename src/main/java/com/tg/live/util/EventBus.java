package com.tg.live.util;

/**
 * The app's buses of its own, apart from the default EventBus: chatListChanged() is told (with
 * true) each time the private chat list is written.
 */
public class EventBus {

    private static final EventBus instance = new EventBus();

    /**
     * A separate bus from EventBus.getDefault(): subscribers must register here to hear these
     * events.
     */
    private final org.greenrobot.eventbus.EventBus chatList = org.greenrobot.eventbus.EventBus.builder().build();

    public static EventBus getInstance() {
        return instance;
    }

    public org.greenrobot.eventbus.EventBus chatListChanged() {
        return chatList;
    }
}
