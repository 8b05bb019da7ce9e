package com.tg.live.entity.event;

/**
 * The server reports that the account was cancelled.
 */
public class EventAccountDestroy {
}
