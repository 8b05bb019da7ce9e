package com.tg.live.util;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * When each view last took a touch: views record their touches, screens ask whether the user
 * touched one lately.
 */
public class TouchRecorder {

    /**
     * Weak keys: a view that is no longer used drops out, so recording a touch never keeps a
     * screen alive.
     */
    private static final Map<View, Long> lastTouch = new WeakHashMap<>();

    public static void record(View view) {
        lastTouch.put(view, SystemClock.uptimeMillis());
    }

    public static boolean touchedWithin(View view, long millis) {
        Long time = lastTouch.get(view);
        // uptimeMillis stops in deep sleep, so time asleep does not count toward millis.
        return time != null && SystemClock.uptimeMillis() - time <= millis;
    }
}
