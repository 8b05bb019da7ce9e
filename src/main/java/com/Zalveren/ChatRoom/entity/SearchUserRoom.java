/*
 * Holds the room side of a user search hit as three ints, mapped from JSON by Gson.
 */
package com.Zalveren.ChatRoom.entity;

import com.google.gson.annotations.SerializedName;

public class SearchUserRoom {
    /**
     * Gson reads and writes this field under the lower-case key "videotype", and giftType under
     * "gifttype"; roomId has no annotation, so its JSON key is the field name itself.
     */
    @SerializedName("videotype")
    private int videoType;

    @SerializedName("gifttype")
    private int giftType;

    private int roomId;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }
}
