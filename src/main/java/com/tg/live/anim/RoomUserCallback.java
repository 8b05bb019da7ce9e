/*
 * Collects the actions a room can take on a RoomUser or a user index: gifting, forbidding talk,
 * kicking, admin, mic and invite changes, plus reset, close and restoring from a saved Bundle.
 */
package com.tg.live.anim;

import android.os.Bundle;

import com.tg.live.entity.RoomUser;

public interface RoomUserCallback {
    void onSendGift(RoomUser user);

    void onUserAction(RoomUser user, int action);

    void onReset();

    void onClose();

    void onForbidTalk(int userIdx);

    void onRestore(Bundle savedInstanceState);

    void onSuperManagerBox(int userIdx);

    void onOffLive(int userIdx);

    void onAtUser(RoomUser user);

    void onSetMainMic(RoomUser user);


    void onInviteLive(RoomUser user);

    void onAddAdmin(RoomUser user);

    void onKickOut(int userIdx);
}
