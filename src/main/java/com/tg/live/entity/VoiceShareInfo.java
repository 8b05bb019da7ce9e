package com.tg.live.entity;

/**
 * What a voice room is shared with (GetVoiceShareInfo). Its members follow the share screen that
 * reads them, which is not written yet.
 */
public class VoiceShareInfo {
}
