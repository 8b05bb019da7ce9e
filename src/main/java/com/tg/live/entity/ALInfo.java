/*
 * Serializable value holder whose fields carry BinaryField indices 0 through 8, with the two time
 * strings given a length of 20 and the rest plain ints. Apart from plain accessors, it derives one
 * value: a whole-number percentage built from curMoney and needMoney.
 */
package com.tg.live.entity;

import com.zalveren.codec.BinaryField;

import java.io.Serializable;

public class ALInfo implements Serializable {

    @BinaryField(index = 0, length = 20)
    private String beginTime;
    @BinaryField(index = 1, length = 20)
    private String endTime;
    @BinaryField(index = 2)
    private int keep;
    @BinaryField(index = 3)
    private int curLevel;
    @BinaryField(index = 4)
    private int nextLevel;
    @BinaryField(index = 5)
    private int curMoney;//当前流水
    @BinaryField(index = 6)
    private int needMoney;
    @BinaryField(index = 7)
    int nDay;
    @BinaryField(index = 8)
    int nNeedPop;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getKeep() {
        return keep;
    }

    public void setKeep(int keep) {
        this.keep = keep;
    }

    public int getCurLevel() {
        return curLevel;
    }

    public void setCurLevel(int curLevel) {
        this.curLevel = curLevel;
    }

    public int getNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(int nextLevel) {
        this.nextLevel = nextLevel;
    }

    public int getCurMoney() {
        return curMoney;
    }

    public void setCurMoney(int curMoney) {
        this.curMoney = curMoney;
    }

    public int getNeedMoney() {
        return needMoney;
    }

    public void setNeedMoney(int needMoney) {
        this.needMoney = needMoney;
    }

    public int getnDay() {
        return nDay;
    }

    public void setnDay(int nDay) {
        this.nDay = nDay;
    }

    public int getnNeedPop() {
        return nNeedPop;
    }

    public void setnNeedPop(int nNeedPop) {
        this.nNeedPop = nNeedPop;
    }

    public int getProgress() {
        int progress = 0;
        try {
            // This is curMoney's share of curMoney + needMoney, scaled to 100 and truncated toward
            // zero: curMoney 30 with needMoney 90 gives 30/120f*100 = 25. When both are 0, the
            // float division yields NaN, and the int cast turns that into 0.
            progress=(int)((curMoney/(float)(curMoney+needMoney))*100);
        } catch (ArithmeticException ae) {

        }
        return progress;
    }
}
