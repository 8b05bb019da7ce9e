/*
 * Keeps one sticker's state as plain mutable fields with no checks: the paper and anchor ids, a
 * use state, the four float placement values and the content text. Every field starts at zero or
 * null until its setter runs, and the setters store any value as given, so a fraction outside 0 to
 * 1 is kept unchanged.
 */
package com.tg.live.entity;

/**
 * A sticker an anchor placed on the live room: position and size as fractions of the screen.
 */
public class RoomStickerInfo {

    private int paperid;
    private int anchoridx;
    private int usestate;
    private float x;
    private float y;
    private float w;
    private float h;
    private String papercontent;

    public int getPaperid() {
        return paperid;
    }

    public void setPaperid(int paperid) {
        this.paperid = paperid;
    }

    public int getAnchoridx() {
        return anchoridx;
    }

    public void setAnchoridx(int anchoridx) {
        this.anchoridx = anchoridx;
    }

    public int getUsestate() {
        return usestate;
    }

    public void setUsestate(int usestate) {
        this.usestate = usestate;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setW(float w) {
        this.w = w;
    }

    public void setH(float h) {
        this.h = h;
    }

    public String getPapercontent() {
        return papercontent;
    }

    public void setPapercontent(String papercontent) {
        this.papercontent = papercontent;
    }

}
