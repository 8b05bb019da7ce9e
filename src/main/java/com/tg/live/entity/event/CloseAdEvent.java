package com.tg.live.entity.event;

/**
 * The home page ad was closed.
 */
public class CloseAdEvent {
}
