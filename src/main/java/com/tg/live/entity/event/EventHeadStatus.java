package com.tg.live.entity.event;

/**
 * The head photo's review state changed.
 */
public class EventHeadStatus {
}
