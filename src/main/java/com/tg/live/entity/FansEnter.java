/*
 * Plain data holder with getters and setters and no logic, covering an anchor index, a guard id
 * and name, a user index, a fans name and a level. Each field keeps the Java default, null or 0,
 * until it is set.
 */
package com.tg.live.entity;

public class FansEnter {
    private String guardName;
    private String fansName;
    private int anchoridx;
    private int guardid;
    private int useridx;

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
