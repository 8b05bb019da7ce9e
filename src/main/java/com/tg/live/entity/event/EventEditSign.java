package com.tg.live.entity.event;

/**
 * The signature was edited.
 */
public class EventEditSign {
}
