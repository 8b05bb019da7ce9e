package com.tg.live.entity.event;

import java.io.Serializable;

/**
 * Serializable event with a red-packet flag and five integers: cash, index, current room id, item
 * and sender idx. Every field defaults to false or zero and changes only through its setter.
 * Serializable lets the whole object be written with Java serialization.
 */
public class EventRedPacket implements Serializable{

    /**
     * Exposed through isRedPacket and setRedPacket, following the boolean getter naming style.
     */
    private boolean redPacket;
    private int cash;
    private int index;
    private int curRoomId;
    private int item;
    private int fromIdx;

    public int getCurRoomId() {
        return curRoomId;
    }

    public void setCurRoomId(int curRoomId) {
        this.curRoomId = curRoomId;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public boolean isRedPacket() {
        return redPacket;
    }

    public void setRedPacket(boolean redPacket) {
        this.redPacket = redPacket;
    }

}
