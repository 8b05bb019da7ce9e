/*
 * Mutable bean of guard-related values, with a getter and a setter for each of its fourteen fields
 * and no other logic. Nothing here validates, converts or relates the fields to one another.
 */
package com.tg.live.entity;

public class GuardBean {

    private int anchoridx;
    private int roomid;
    private int guardid;
    private String guardname;
    /**
     * Kept as text: this class parses no dates, so whatever format the source supplies passes
     * through unchanged, and the same holds for endtime.
     */
    private String begintime;
    private String endtime;
    /**
     * surplusday, surplushour and surplustip are stored independently, and setting one does not
     * update the others.
     */
    private int surplusday;
    private int surplushour;
    private String surplustip;
    private String myname;
    private String myphoto;
    /**
     * An int here, while GuardRank holds the same-named value as a String, so the two classes
     * can't be copied field for field without a conversion.
     */
    private int mysex;
    private int level;
    private int grade;

    public int getAnchoridx() {
        return anchoridx;
    }

    public void setAnchoridx(int anchoridx) {
        this.anchoridx = anchoridx;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public int getGuardid() {
        return guardid;
    }

    public void setGuardid(int guardid) {
        this.guardid = guardid;
    }

    public String getGuardname() {
        return guardname;
    }

    public void setGuardname(String guardname) {
        this.guardname = guardname;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getSurplusday() {
        return surplusday;
    }

    public void setSurplusday(int surplusday) {
        this.surplusday = surplusday;
    }

    public int getSurplushour() {
        return surplushour;
    }

    public void setSurplushour(int surplushour) {
        this.surplushour = surplushour;
    }

    public String getSurplustip() {
        return surplustip;
    }

    public void setSurplustip(String surplustip) {
        this.surplustip = surplustip;
    }

    public String getMyname() {
        return myname;
    }

    public void setMyname(String myname) {
        this.myname = myname;
    }

    public String getMyphoto() {
        return myphoto;
    }

    public void setMyphoto(String myphoto) {
        this.myphoto = myphoto;
    }

    public int getMysex() {
        return mysex;
    }

    public void setMysex(int mysex) {
        this.mysex = mysex;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }
}
