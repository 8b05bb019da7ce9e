package com.tg.live.entity.event;

/**
 * The nickname was edited.
 */
public class EventEditNick {
}
