package com.tg.live.entity.socket;

/**
 * A lucky gift win in a live room, as the room server reports it.
 */
public class PhoneLuckyWin {

    public int fromUserIdx;
    private int toUserIdx;
    private int giftId;
    private int winCount;

    /**
     * Stores the four values unchecked. A winCount of 0 or below is kept as it is.
     */
    public PhoneLuckyWin(int fromUserIdx, int toUserIdx, int giftId, int winCount) {
        this.fromUserIdx = fromUserIdx;
        this.toUserIdx = toUserIdx;
        this.giftId = giftId;
        this.winCount = winCount;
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
}
