package com.tg.live.entity;

/**
 * An anchor whose fans club the user is in: the user's name, photo and levels, the club's level,
 * exp and medal, and its status (1 active, 2 expired).
 */
public class MyGuardAnchor {

    private int anchoridx;
    /**
     * myname, myphoto, level and grade describe the user, not the anchor. The anchor is known here
     * only by anchoridx.
     */
    private String myname;
    private String myphoto;
    private int mysex;
    private int level;
    private int grade;
    private int fanslevel;
    private int fansexp;
    private int nextlevelexp;
    private String medalname;
    /**
     * fansstatus 1 is active and 2 is expired; any other value matches neither.
     */
    private int fansstatus;

    public int getAnchoridx() {
        return anchoridx;
    }

    public String getMyname() {
        return myname;
    }

    public String getMyphoto() {
        return myphoto;
    }

    public int getMysex() {
        return mysex;
    }

    public int getLevel() {
        return level;
    }

    public int getGrade() {
        return grade;
    }

    public int getFanslevel() {
        return fanslevel;
    }

    public int getFansexp() {
        return fansexp;
    }

    public int getNextlevelexp() {
        return nextlevelexp;
    }

    public String getMedalname() {
        return medalname;
    }

    public int getFansstatus() {
        return fansstatus;
    }
}
