/*
 * Pairs a switch action code with a boolean value; the action codes are the int constants 1
 * through 9 declared below.
 */
package com.tg.live.entity.event;

/**
 * Description: 直播房间事件
 */
public class EventLiveAction {

    public static final int SWITCH_MUTE = 1;//mute
    public static final int SWITCH_CAMERA = 2;//camera
    public static final int SWITCH_LIGHT = 3;//light
    public static final int SWITCH_FILTER = 4;//filter
    public static final int SWITCH_FONTSIZE = 5;//font size
    public static final int SWITCH_GIFT = 6;// gift
    public static final int SWITCH_BEAUTY = 7;// beauty
    public static final int SWITCH_STICKER = 8;// sticker
    public static final int SWITCH_SWISH = 9;

    /**
     * Meant to hold one of the SWITCH_ constants, though setAction accepts any int without
     * checking.
     */
    private int action;

    /**
     * The boolean setting for the chosen action; false until setValue is called.
     */
    private boolean value;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public boolean isValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
