/*
 * Groups a user index and image URL with next, previous and target anchor ids, a last user index
 * and a boolean flag. These travel together as one Serializable value that can be handed between
 * components.
 */
package com.Zalveren.ChatRoom.entity;

import java.io.Serializable;

public class UserEnterInfo implements Serializable {

    /**
     * Every field starts at its Java default (null, 0 or false) until set, so an id of 0 cannot be
     * told apart from one never assigned.
     */
    private String imgUrl;

    /**
     * Indices and anchor ids are plain ints with no range checks; the setters store whatever is
     * passed, including negatives.
     */
    private int userIdx;

    private int nextAnchorId;

    private int previousAnchorId;

    private int toAnchorId;

    private int lastUserIdx;

    private boolean isForYou;


    public boolean getIsForYou() {
        return isForYou;
    }

    public void setIsForYou(boolean forYou) {
        isForYou = forYou;
    }

    public int getLastUserIdx() {
        return lastUserIdx;
    }

    public void setLastUserIdx(int lastUserIdx) {
        this.lastUserIdx = lastUserIdx;
    }

    public int getToAnchorId() {
        return toAnchorId;
    }

    public void setToAnchorId(int toAnchorId) {
        this.toAnchorId = toAnchorId;
    }

    public int getPreviousAnchorId() {
        return previousAnchorId;
    }

    public void setPreviousAnchorId(int previousAnchorId) {
        this.previousAnchorId = previousAnchorId;
    }

    public int getNextAnchorId() {
        return nextAnchorId;
    }

    public void setNextAnchorId(int nextAnchorId) {
        this.nextAnchorId = nextAnchorId;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
