package com.tg.live.entity.event;

import com.tg.live.entity.MobileRoom;

/**
 * The live room changed to another mobile room.
 */
public class EventToMobileRoom {

    private final MobileRoom liveRoom;

    /**
     * The room is fixed when the event is made. A null room is stored as given.
     */
    public EventToMobileRoom(MobileRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    public MobileRoom getLiveRoom() {
        return liveRoom;
    }
}
