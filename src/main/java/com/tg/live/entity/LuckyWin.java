/*
 * Carries one lucky gift win to the display in two stages: the constructor takes the ids and win
 * count from a PhoneLuckyWin, then setters add the sender's level, name and head and the
 * receiver's name. clone gives a separate copy whose fields can be changed apart from the
 * original.
 */
package com.tg.live.entity;

import com.tg.live.entity.socket.PhoneLuckyWin;

/**
 * A lucky gift win: the sender won winCount times the gift's value. The sender's level, names and
 * head are filled in from the room's user list before the win is shown.
 */
public class LuckyWin implements Cloneable {

    private int fromUserIdx;
    private int toUserIdx;
    private int giftId;
    private int winCount;
    /**
     * Unlike the four fields above, these stay 0 or null after construction until their setters
     * run.
     */
    private int level;
    private String fromUserName;
    private String fromUserHead;
    private String toUserName;

    public LuckyWin(PhoneLuckyWin win) {
        fromUserIdx = win.fromUserIdx;
        toUserIdx = win.getToUserIdx();
        giftId = win.getGiftId();
        winCount = win.getWinCount();
    }

    /**
     * Every field is an int or a String, and the setters replace references rather than change the
     * objects they point to, so the shallow copy from Object.clone is enough. Because the class
     * implements Cloneable, super.clone does not throw here.
     */
    @Override
    public LuckyWin clone() throws CloneNotSupportedException {
        return (LuckyWin) super.clone();
    }

    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getWinCount() {
        return winCount;
    }

    /**
     * winCount is the one constructor-set value that can be changed afterwards.
     */
    public void setWinCount(int winCount) {
        this.winCount = winCount;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserHead() {
        return fromUserHead;
    }

    public void setFromUserHead(String fromUserHead) {
        this.fromUserHead = fromUserHead;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }
}
