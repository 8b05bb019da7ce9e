/*
 * Holds the fields of one backpack gift use parsed from a room server packet. A parser fills each
 * field through its setter and readers use the getters, with no check or conversion in between.
 */
package com.tg.live.entity;

/**
 * A use of a backpack gift, as the room server reports it (EntityParseUtil reads its layout).
 */
public class PackageGiftUse {

    /**
     * Every field keeps its default (0 or null) until its setter is called, so a reader cannot
     * tell a value that was never set from a zero sent by the server.
     */
    private int fromidx;
    private String szFromname;
    private int toidx;
    private int useType;
    private int funType;
    private int index;
    private int num;
    private int lastNum;
    /**
     * ret is stored exactly as set; no method here interprets it or the type codes, so what a
     * value means is left to the caller.
     */
    private int ret;
    private int externLength;

    public int getFromidx() {
        return fromidx;
    }

    public void setFromidx(int fromidx) {
        this.fromidx = fromidx;
    }

    public void setSzFromname(String szFromname) {
        this.szFromname = szFromname;
    }

    public int getToidx() {
        return toidx;
    }

    public void setToidx(int toidx) {
        this.toidx = toidx;
    }

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public int getFunType() {
        return funType;
    }

    public void setFunType(int funType) {
        this.funType = funType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getLastNum() {
        return lastNum;
    }

    public void setLastNum(int lastNum) {
        this.lastNum = lastNum;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * szFromname and externLength are write-only here: they have setters but no getters.
     */
    public void setExternLength(int externLength) {
        this.externLength = externLength;
    }

}
