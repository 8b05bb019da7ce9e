package com.tg.live.entity;

/**
 * A user joined an anchor's fans club (JSON from the room server): the user's new guard type,
 * fans name and level, and the line to show in the chat.
 */
public class OpenFansClub {

    private int useridx;
    /**
     * guardid is the user's guard type after joining, and content is the ready-made chat line to
     * show.
     */
    private int guardid;
    private String fansName;
    private int level;
    private String content;

    public int getUseridx() {
        return useridx;
    }

    public int getGuardid() {
        return guardid;
    }

    public String getFansName() {
        return fansName;
    }

    public int getLevel() {
        return level;
    }

    public String getContent() {
        return content;
    }
}
