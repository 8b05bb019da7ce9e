package com.tg.live.entity.event;

/**
 * The room watermark must be shown or hidden.
 */
public class EventWatermark {
    /**
     * Defaults to false, so an event without setShow asks to hide the watermark.
     */
    private boolean show;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
