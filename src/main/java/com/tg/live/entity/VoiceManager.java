package com.tg.live.entity;

/**
 * The voice room's manager list as the room server sends it (JSON), posted to the room manager
 * screen. Its members follow that screen, which is not written yet.
 */
public class VoiceManager {
}
