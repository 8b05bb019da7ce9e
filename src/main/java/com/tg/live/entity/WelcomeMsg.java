/*
 * Mutable message record with setters for every field except toName, which has a getter only.
 */
package com.tg.live.entity;

/**
 * An anchor's welcome message to a user who entered the room.
 */
public class WelcomeMsg {

    private int useridx;
    private int anchoridx;
    private String msg;
    private String fromName;
    private String toName;

    public int getUseridx() {
        return useridx;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public int getAnchoridx() {
        return anchoridx;
    }

    public void setAnchoridx(int anchoridx) {
        this.anchoridx = anchoridx;
    }

    /**
     * The getter for msg is named getwMsg, not getMsg, so code reading the text must call this
     * name while code writing it uses setMsg.
     */
    public String getwMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getToName() {
        return toName;
    }
}
