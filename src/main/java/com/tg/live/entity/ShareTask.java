/*
 * Holds one share-task record. fillBuffer decodes five int fields and offTime from a byte buffer,
 * while afterTime is only set through its setter. Every field can also be set one by one.
 */
package com.tg.live.entity;

import com.tg.live.util.ByteReader;

public class ShareTask {
    private int userIdx;
    private int cash;
    private int addCash;
    private int num;
    private int allNum;
    private long offTime;//任务开启时间
    /**
     * fillBuffer does not fill this field, so it stays 0 until setAfterTime is called.
     */
    private long afterTime;

    /**
     * Reads six consecutive 4-byte ints at offsets 0, 4, 8, 12, 16 and 20, so buf must hold at
     * least 24 bytes; offTime is read as an int and widened to long.
     */
    public void fillBuffer(byte[] buf) {
        userIdx = ByteReader.readInt(buf, 0);
        cash = ByteReader.readInt(buf, 4);
        addCash = ByteReader.readInt(buf, 8);
        num = ByteReader.readInt(buf, 12);
        allNum = ByteReader.readInt(buf, 16);
        offTime = ByteReader.readInt(buf, 20);
    }

    public long getAfterTime() {
        return afterTime;
    }

    /**
     * 与服务器时间的差值
     */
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

    public void setOffTime(long offtime) {
        this.offTime = offtime;
    }
}
