package com.tg.live.util;

import android.os.SystemClock;

/**
 * Guards against repeated taps: each check records the time of the tap it lets through.
 */
public final class ClickGuard {

    private static final long FAST_CLICK_MS = 500;
    private static final long DOUBLE_CLICK_MS = 2000;

    /**
     * Static times shared by every caller, guarded by the class lock.
     */
    private static long lastClick;
    private static long lastDialog;
    private static long lastBack;

    private ClickGuard() {
    }

    /** True for a tap within 500 ms of the last one that went through. */
    public static synchronized boolean isFastClick() {
        // elapsedRealtime is not moved by wall-clock changes.
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < FAST_CLICK_MS) {
            return true;
        }
        // Only taps let through reset the window. Taps at 0, 400 and 600 ms: the one at 400 is
        // blocked and the one at 600 passes.
        lastClick = now;
        return false;
    }

    /** Same as isFastClick, counted apart for showing dialogs. */
    public static synchronized boolean isBlocked() {
        long now = SystemClock.elapsedRealtime();
        if (lastDialog != 0 && now - lastDialog < FAST_CLICK_MS) {
            return true;
        }
        lastDialog = now;
        return false;
    }

    /** True for the second press within 2 s of the first, as for "press back again to exit". */
    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastBack != 0 && now - lastBack < DOUBLE_CLICK_MS) {
            // Reset so a third press starts a new pair.
            lastBack = 0;
            return true;
        }
        lastBack = now;
        return false;
    }
}
