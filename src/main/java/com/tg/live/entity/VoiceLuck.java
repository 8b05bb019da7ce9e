package com.tg.live.entity;

/**
 * A lucky win in a voice room (JSON from the room server), handed to the voice room's main
 * screen. Its members follow that screen, which is not written yet.
 */
public class VoiceLuck {
}
