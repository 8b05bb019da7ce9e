package com.tg.barrageview;

/**
 * Anything shown as a barrage; its type picks the view that shows it.
 */
public interface BarrageData {
    /**
     * The view factory picks the view from this value.
     */
    int getType();
}
