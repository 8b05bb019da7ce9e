/*
 * Data holder for a critical-hit event between two user ids, with a tip text and a team code.
 */
package com.tg.live.entity;

public class CriticalHitBean {
    private int fromidx;
    private int toidx;
    private int teamno;
    private String criptip;

    public int getFromidx() {
        return fromidx;
    }

    public void setFromidx(int fromidx) {
        this.fromidx = fromidx;
    }

    public int getToidx() {
        return toidx;
    }

    public void setToidx(int toidx) {
        this.toidx = toidx;
    }

    /**
     * Maps the stored code to 1 when it is 0, and to 2 for any other value. For example, 0 gives
     * 1, while 1 or 3 give 2.
     */
    public int getTeamno() {
        return teamno == 0 ? 1 : 2;
    }

    public void setTeamno(int teamno) {
        this.teamno = teamno;
    }

    public String getCriptip() {
        return criptip;
    }

    public void setCriptip(String criptip) {
        this.criptip = criptip;
    }
}
