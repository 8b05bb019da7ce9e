/*
 * Carries share-task figures mapped from JSON by Gson, each field a plain value with a getter and
 * setter and no checks.
 */
package com.Zalveren.ChatRoom.entity;

import com.google.gson.annotations.SerializedName;

public class ShareTask {
    /**
     * The JSON keys keep a type-prefixed style, such as "nCash" for cash and "fNum" for num; Gson
     * uses these names instead of the field names when reading and writing.
     */
    @SerializedName("nCash")
    private int cash;
    @SerializedName("nAddCash")
    private int addCash;
    @SerializedName("nUseridx")
    private int userIdx;
    @SerializedName("fNum")
    private int num;
    /**
     * allNum and afterTime carry no annotation, so their JSON keys are exactly "allNum" and
     * "afterTime".
     */
    private int allNum;
    /**
     * offTime and afterTime are longs, unlike the int counters, so values past the int range fit.
     */
    @SerializedName("nOffTime")
    private long offTime;
    private long afterTime;

    public long getAfterTime() {
        return afterTime;
    }

    public void setAfterTime(long afterTime) {
        this.afterTime = afterTime;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public int getAddCash() {
        return addCash;
    }

    public void setAddCash(int addCash) {
        this.addCash = addCash;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public long getOffTime() {
        return offTime;
    }

    public void setOffTime(long offTime) {
        this.offTime = offTime;
    }
}
