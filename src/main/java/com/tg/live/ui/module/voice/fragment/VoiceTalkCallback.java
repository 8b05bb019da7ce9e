package com.tg.live.ui.module.voice.fragment;

import com.tg.live.entity.RoomUser;

/**
 * Tells the voice room which seat was tapped and who sits there.
 */
public interface VoiceTalkCallback {

    /**
     * seatIndex is the tapped seat's position; user is whoever the room shows in that seat.
     */
    void callUserInfo(RoomUser user, int seatIndex);
}
