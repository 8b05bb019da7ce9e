package com.tg.live.entity;

/**
 * An event banner shown in a room: its name and the page it opens.
 */
public class RoomEvent {

    private String name;
    /**
     * The page the banner opens, not a postal address.
     */
    private String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
