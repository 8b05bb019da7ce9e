/*
 * Receives RTC engine events: channel join, speaker volumes, user, mute and status changes. Each
 * method is a default no-op, so implementers override only the events they need.
 */
package com.tg.live.anim;

import io.agora.rtc.IRtcEngineEventHandler;

public interface RtcEventCallback {
    default void onChannelJoined(String channel, int uid, int elapsed) {

    }

    default void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {

    }

    default void onUserEvent(int uid) {

    }

    default void onAudioMuted(int uid, boolean muted) {

    }

    default void onStatusChanged(int status, int errorCode) {

    }
}
