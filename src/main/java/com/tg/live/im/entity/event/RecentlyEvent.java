package com.tg.live.im.entity.event;

/**
 * The recent conversations changed.
 */
public class RecentlyEvent {
}
