package com.tg.live.util;

public class GlobalState {
    /**
     * Shared mutable mode value, starting at 1, with no synchronization.
     */
    public static int currentMode = 1;
}
