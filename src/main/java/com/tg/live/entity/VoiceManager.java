package com.tg.live.entity;

import java.util.List;

/**
 * The voice room's manager list as the room server sends it (JSON), posted to the room manager
 * screen.
 */
public class VoiceManager {

    /**
     * Null when the message has no list. The getter returns the list itself.
     */
    private List<RoomUser> list;

    public List<RoomUser> getList() {
        return list;
    }
}
