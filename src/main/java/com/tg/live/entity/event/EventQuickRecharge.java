package com.tg.live.entity.event;

/**
 * A quick recharge was asked for.
 */
public class EventQuickRecharge {
}
