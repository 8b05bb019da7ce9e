package com.tg.live.entity;

/**
 * Whether a gift is shown in the intercept gift banner.
 */
public class InterceptGift {

    private int giftId;
    /**
     * Both fields can only be set; this class never reads them.
     */
    private int show;

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setShow(int show) {
        this.show = show;
    }

}
