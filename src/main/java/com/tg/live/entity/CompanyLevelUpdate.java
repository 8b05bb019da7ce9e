/*
 * A plain holder for a level value tied to a user id and an anchor id, with a getter and setter
 * for each field.
 */
package com.tg.live.entity;

public class CompanyLevelUpdate {
    private int useridx;
    private int anchoridx;
    private int level;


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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
