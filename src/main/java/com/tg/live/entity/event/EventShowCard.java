package com.tg.live.entity.event;

import com.tg.live.entity.RoomUser;

/**
 * Event holding a user index and a RoomUser, set through separate setters. Nothing ties idx to the
 * given user.
 */
public class EventShowCard {
    private int idx;
    private RoomUser user;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public RoomUser getUser() {
        return user;
    }

    public void setUser(RoomUser user) {
        this.user = user;
    }
}
