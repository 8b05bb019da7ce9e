package com.tg.live.entity;

/**
 * A voice room in a list: its room, server and picture.
 */
public class VoiceLive {

    /**
     * roomid together with serverid picks the room and its server.
     */
    private int roomid;
    private int serverid;
    private String roomphoto;

    public int getRoomid() {
        return roomid;
    }

    public int getServerid() {
        return serverid;
    }

    public String getRoomphoto() {
        return roomphoto;
    }
}
