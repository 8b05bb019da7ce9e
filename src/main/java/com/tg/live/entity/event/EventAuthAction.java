package com.tg.live.entity.event;

/**
 * An identity authentication step finished.
 */
public class EventAuthAction {
}
