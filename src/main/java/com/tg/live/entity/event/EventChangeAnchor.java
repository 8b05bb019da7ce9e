package com.tg.live.entity.event;

import com.tg.live.entity.RoomUser;

/**
 * Event wrapping a single RoomUser, which stays null until setRoomUser is called.
 */
public class EventChangeAnchor {
    private RoomUser roomUser;

    public RoomUser getRoomUser() {
        return roomUser;
    }

    public void setRoomUser(RoomUser roomUser) {
        this.roomUser = roomUser;
    }
}
