package com.tg.live.entity;

/**
 * A voice room in a list of rooms: its id and server, its photos (roomphoto2 is the list
 * picture), and whether it is locked (islock 1).
 */
public class VoiceOnline {

    private int roomid;
    private int serverid;
    private String roomphoto;
    private String roomphoto2;
    private int islock;

    /**
     * Used for parsing, where the photos and islock come from the answer.
     */
    public VoiceOnline() {
    }

    /**
     * Built from ids alone, so the photos stay null and islock stays 0, which means the room reads
     * as unlocked.
     */
    public VoiceOnline(int roomid, int serverid) {
        this.roomid = roomid;
        this.serverid = serverid;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public int getServerid() {
        return serverid;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    public String getRoomphoto() {
        return roomphoto;
    }

    public void setRoomphoto(String roomphoto) {
        this.roomphoto = roomphoto;
    }

    public String getRoomphoto2() {
        return roomphoto2;
    }

    public int getIslock() {
        return islock;
    }
}
