/*
 * Wraps a single Room in a final field, and the getter returns that same reference.
 */
package com.tg.live.entity.event;

import com.tg.live.entity.Room;

/**
 * A room to enter.
 */
public class EventRoom {

    private final Room room;

    public EventRoom(Room room) {
        this.room = room;
    }

    public Room getRoom() {
        return room;
    }
}
