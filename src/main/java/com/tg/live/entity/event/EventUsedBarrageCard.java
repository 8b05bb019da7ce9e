/*
 * Holds a single int count through getBarrageNum and setBarrageNum; it is 0 until set.
 */
package com.tg.live.entity.event;

/**
 * Description: 弹幕卡使用通知
 */
public class EventUsedBarrageCard {
    private int BarrageNum;

    public int getBarrageNum() {
        return BarrageNum;
    }

    public void setBarrageNum(int barrageNum) {
        this.BarrageNum = barrageNum;
    }

}
