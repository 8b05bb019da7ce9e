/*
 * Mutable description of one video item: a user index, a head image URL and a position. Unset
 * fields read as -1, an empty string and -1 rather than zero or null.
 */
package com.tg.live.entity;

public class VideoItem {
    private int userIdx = -1;
    private String headURL = "";
    private int pos = -1;

    public int getUserIdx() {
        return userIdx;
    }

    public String getHeadURL() {
        return headURL;
    }

    public int getPos() {
        return pos;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public void setHeadURL(String headURL) {
        this.headURL = headURL;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
