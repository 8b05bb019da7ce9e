package com.tg.live.entity;

import java.util.List;

/**
 * A full-width home card that plays several anchors' videos.
 */
public class HomeVideo {

    /**
     * Not initialized, so the list is null unless filled; check it before reading the anchors.
     */
    private List<RoomHome> list;

    public List<RoomHome> getList() {
        return list;
    }
}
