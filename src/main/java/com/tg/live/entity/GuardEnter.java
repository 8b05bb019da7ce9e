/*
 * Mutable bean with a getter and a setter for each of its six values and no other logic. guardid
 * and level are separate ints, and nothing here keeps them consistent.
 */
package com.tg.live.entity;

public class GuardEnter {

    private int anchoridx;
    private int guardid;
    private int useridx;
    private String fansName;
    private String guardName;
    //守护的级别
    private int level;

    public void setGuardName(String guardName) {
        this.guardName = guardName;
    }

    public String getGuardName() {
        return guardName;
    }

    public int getAnchoridx() {
        return anchoridx;
    }

    public void setAnchoridx(int anchoridx) {
        this.anchoridx = anchoridx;
    }

    public int getGuardid() {
        return guardid;
    }

    public void setGuardid(int guardid) {
        this.guardid = guardid;
    }

    public int getUseridx() {
        return useridx;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public String getFansName() {
        return fansName;
    }

    public void setFansName(String fansName) {
        this.fansName = fansName;
    }
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
