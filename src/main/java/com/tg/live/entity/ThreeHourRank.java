/*
 * Mutable holder of the room's entry in the three-hour ranking, filled through setters.
 */
package com.tg.live.entity;

/**
 * The room's place in the three-hour ranking and its intimacy value.
 */
public class ThreeHourRank {

    private int roomId;
    private int useridx;
    /**
     * intimacy is a long, so values beyond the int range are kept.
     */
    private long intimacy;
    private int rank;
    /**
     * isVisible is an int flag rather than a boolean; this class attaches no meaning to its
     * values.
     */
    private int isVisible;

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public long getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(long intimacy) {
        this.intimacy = intimacy;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

}
