package com.tg.live.im.entity.event;

/**
 * The unread marks of the messages changed.
 */
public class MessageRedHotEvent {
}
