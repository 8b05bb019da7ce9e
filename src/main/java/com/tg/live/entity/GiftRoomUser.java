package com.tg.live.entity;

/**
 * A user on a voice room seat as listed in the gift panel, with whether the gift goes to them.
 * Entries are pooled: recycle clears one for reuse.
 */
public class GiftRoomUser {

    private RoomUser roomUser;
    private boolean check;

    public GiftRoomUser() {
    }

    public GiftRoomUser(RoomUser roomUser, boolean check) {
        this.roomUser = roomUser;
        this.check = check;
    }

    public RoomUser getRoomUser() {
        return roomUser;
    }

    public void setRoomUser(RoomUser roomUser) {
        this.roomUser = roomUser;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Drops the RoomUser reference and clears the check, so a pooled entry reused for another seat
     * carries no old user or selection.
     */
    public void recycle() {
        roomUser = null;
        check = false;
    }
}
