package com.tg.live.entity;

/**
 * A tab of the gift panel; roomShowType tells in which rooms an activity tab shows.
 */
public class GiftTab {

    private int id;
    private String title;
    /**
     * roomShowType has a setter but no getter here; it only matters for activity tabs.
     */
    private int roomShowType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRoomShowType(int roomShowType) {
        this.roomShowType = roomShowType;
    }

}
