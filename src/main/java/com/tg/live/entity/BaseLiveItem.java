package com.tg.live.entity;

/**
 * A live room item of the home page: its stream, and its video type ("1" for a mobile room).
 */
public class BaseLiveItem extends BaseRoomData {

    private String videoType;

    /**
     * A string, so compare it with "1".equals(...). It may be null.
     */
    public String getVideoType() {
        return videoType;
    }
}
