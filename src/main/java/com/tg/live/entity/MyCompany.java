package com.tg.live.entity;

/**
 * A member of an anchor's company (guard) rank: the user, levels and company value. A user idx of
 * 0 is an empty place.
 */
public class MyCompany {

    /**
     * A useridx of 0 is an empty place; the name, photo and levels of that entry describe no user.
     */
    private int useridx;
    private String myname;
    private String myphoto;
    private int mysex;
    private int level;
    private int grade;
    /**
     * fansexp is a String, unlike the int level and grade, so parse it before doing arithmetic.
     */
    private String fansexp;

    public int getUseridx() {
        return useridx;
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

    public String getFansexp() {
        return fansexp;
    }
}
