package com.tg.live.entity.event;

/**
 * The room's transfer server address must be chosen again.
 */
public class EventIP {
}
