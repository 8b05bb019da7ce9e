package com.tg.live.entity.event;

/**
 * The home page should switch to a tab (the hot tab, 0, unless given).
 */
public class EventTab {

    private final int index;
    private final boolean change;

    /**
     * Always asks for tab 0. To pick another tab, use the two-argument constructor.
     */
    public EventTab(boolean change) {
        this(0, change);
    }

    public EventTab(int index, boolean change) {
        this.index = index;
        this.change = change;
    }

    public int getIndex() {
        return index;
    }

    public boolean isChange() {
        return change;
    }
}
