package com.tg.live.entity;

/**
 * A room's name (getroomnamebyroomid.aspx).
 */
public class RoomName {

    /**
     * Filled only by parsing, and null when the answer has no roomName.
     */
    private String roomName;

    public String getRoomName() {
        return roomName;
    }
}
