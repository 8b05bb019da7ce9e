package com.tg.live.entity.event;

import com.tg.live.entity.RoomHome;

/**
 * Event wrapping a single RoomHome, which stays null until setRoomHome is called.
 */
public class EventChangeRoom {
    private RoomHome roomHome;

    public RoomHome getRoomHome() {
        return roomHome;
    }

    public void setRoomHome(RoomHome roomHome) {
        this.roomHome = roomHome;
    }
}
