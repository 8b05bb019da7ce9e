package com.tg.live.entity.event;

/**
 * The anchor's information must be loaded again.
 */
public class EventRefreshAnchorInfo {
}
