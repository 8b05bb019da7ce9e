package com.tg.live.entity.event;

/**
 * The live preview was asked for.
 */
public class EventLivePreview {
}
