/*
 * Serializable holder for entry details: a for-you flag, the last user idx, target, previous and
 * next anchor ids, a user idx, and a guard image URL, name and id. Fields are declared next to
 * their accessors. Each one stays false, 0 or null until it is set.
 */
package com.tg.live.entity;

import java.io.Serializable;

public class UserEnterInfo implements Serializable {

    /**
     * The boolean getter is named getIsForYou, not isForYou.
     */
    public boolean getIsForYou() {
        return isForYou;
    }

    public void setIsForYou(boolean isForYou) {
        this.isForYou = isForYou;
    }

    private boolean isForYou;

    private int lastUserIdx;

    public int getLastUserIdx() {
        return lastUserIdx;
    }

    public void setLastUserIdx(int lastUserIdx) {
        this.lastUserIdx = lastUserIdx;
    }

    /**
     * toAnchorId, previousAnchorId and nextAnchorId are set independently, and nothing here keeps
     * them consistent with each other.
     */
    private int toAnchorId;

    public int getToAnchorId() {
        return toAnchorId;
    }

    public void setToAnchorId(int toAnchorId) {
        this.toAnchorId = toAnchorId;
    }

    private int previousAnchorId;

    public int getPreviousAnchorId() {
        return previousAnchorId;
    }

    public void setPreviousAnchorId(int previousAnchorId) {
        this.previousAnchorId = previousAnchorId;
    }

    private int nextAnchorId;

    public int getNextAnchorId() {
        return nextAnchorId;
    }

    public void setNextAnchorId(int nextAnchorId) {
        this.nextAnchorId = nextAnchorId;
    }

    private int userIdx;

    private String imgUrl;
    private String guardName;
    private int guardId;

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

    public String getGuardName() {
        return guardName;
    }

    public void setGuardName(String guardName) {
        this.guardName = guardName;
    }

    public int getGuardId() {
        return guardId;
    }

    public void setGuardId(int guardId) {
        this.guardId = guardId;
    }
}
