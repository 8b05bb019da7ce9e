package com.tg.live.im.entity;

/**
 * A reward notice kept in the message list; one posted on the bus makes the reward notice screen
 * load its list again. Its members follow the list's adapter, which is not written yet.
 */
public class RewardNotice {
}
