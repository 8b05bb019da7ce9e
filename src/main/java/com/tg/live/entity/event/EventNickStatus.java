package com.tg.live.entity.event;

/**
 * The nickname's review state changed.
 */
public class EventNickStatus {
}
