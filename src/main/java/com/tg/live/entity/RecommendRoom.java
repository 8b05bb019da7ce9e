package com.tg.live.entity;

import java.util.List;

/**
 * The rooms recommended at start (tuilist.aspx) and whether the app goes straight into the first.
 */
public class RecommendRoom {

    private boolean success;
    private boolean autoIntoRoom;
    /**
     * Set only by parsing, since there is no setter, so it stays null if the answer has no data.
     */
    private List<RoomHome> data;

    public boolean isSuccess() {
        return success;
    }

    public boolean isAutoIntoRoom() {
        return autoIntoRoom;
    }

    public List<RoomHome> getData() {
        return data;
    }
}
