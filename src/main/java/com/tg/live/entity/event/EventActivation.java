package com.tg.live.entity.event;

/**
 * The account was activated.
 */
public class EventActivation {
}
