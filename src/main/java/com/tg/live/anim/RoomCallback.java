/*
 * Reports room entry details about the host, plus a numeric room status.
 */
package com.tg.live.anim;

public interface RoomCallback {
    void onEnterRoom(String hostImg, int userIdx, int anchorType, String hostDesc, int userLevel);

    void onRoomStatus(int status);
}
