package com.tg.live.entity.event;

/**
 * The user asked for a verification code.
 */
public class CodeEvent {
}
