package com.tg.live.entity.event;

/**
 * Event carrying one boolean, isBackground. The constructor always sets it, and the setter can
 * change it later.
 */
public class EventChangeState {
    private boolean isBackground;

    public EventChangeState(boolean isBackground) {
        this.isBackground = isBackground;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public void setBackground(boolean background) {
        isBackground = background;
    }
}
