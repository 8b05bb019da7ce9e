/*
 * Holds the seven values that describe a user's stream after a CDN change; four are ints and three
 * are strings. Each has a getter and setter that store and return it unchanged. No setter checks
 * its input, so an unset field reads as 0 or null.
 */
package com.tg.live.entity;

/**
 * The stream addresses of a user whose CDN changed.
 */
public class ChangeUserCDNResult {

    private int ret;
    private int useridx;
    /**
     * The getter and setter keep the field's capital letters: getRTMPID and setRTMPID.
     */
    private int RTMPID;
    private int pos;
    private String szFLV;
    private String szRTMP;
    private String szPush;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getUseridx() {
        return useridx;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public int getRTMPID() {
        return RTMPID;
    }

    public void setRTMPID(int RTMPID) {
        this.RTMPID = RTMPID;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getSzFLV() {
        return szFLV;
    }

    public void setSzFLV(String szFLV) {
        this.szFLV = szFLV;
    }

    public String getSzRTMP() {
        return szRTMP;
    }

    public void setSzRTMP(String szRTMP) {
        this.szRTMP = szRTMP;
    }

    public String getSzPush() {
        return szPush;
    }

    public void setSzPush(String szPush) {
        this.szPush = szPush;
    }

}
