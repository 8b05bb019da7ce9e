package com.tg.live.entity.event;

/**
 * The user asked to take a mic.
 */
public class TakeEvent {
}
