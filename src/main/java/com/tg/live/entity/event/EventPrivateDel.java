package com.tg.live.entity.event;

import com.tg.live.entity.RoomUser;

/**
 * The private chat with a user was deleted.
 */
public class EventPrivateDel {

    /**
     * Stays null until setRoomUser is called. The setter keeps the reference it is given.
     */
    private RoomUser roomUser;

    public RoomUser getRoomUser() {
        return roomUser;
    }

    public void setRoomUser(RoomUser roomUser) {
        this.roomUser = roomUser;
    }
}
