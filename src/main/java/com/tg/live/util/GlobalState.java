package com.tg.live.util;

public class GlobalState {
    /**
     * 1 while the box-VIP popup may still be shown; TopLayerFragment sets it to 0 once it shows it.
     */
    public static int boxVipPopState = 1;
}
