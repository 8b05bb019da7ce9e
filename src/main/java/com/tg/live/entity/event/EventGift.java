package com.tg.live.entity.event;

import com.tg.live.entity.Gift;
import com.tg.live.entity.LuckyWin;

/**
 * Event pairing a string action with a Gift and a LuckyWin. Each starts as null and is set
 * separately, so a receiver can find either object absent.
 */
public class EventGift {
    private String action;
    private Gift gift;
    private LuckyWin luckyWin;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public LuckyWin getLuckyWin() {
        return luckyWin;
    }

    public void setLuckyWin(LuckyWin luckyWin) {
        this.luckyWin = luckyWin;
    }
}
