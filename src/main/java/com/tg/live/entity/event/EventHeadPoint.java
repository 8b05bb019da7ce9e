package com.tg.live.entity.event;

/**
 * The me page head's red point changed.
 */
public class EventHeadPoint {
}
