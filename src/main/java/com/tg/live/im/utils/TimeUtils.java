package com.tg.live.im.utils;

import com.tg.live.util.DateUtils;

/**
 * Message times: the server writes them as "yyyy-MM-dd HH:mm:ss".
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** The time in epoch milliseconds, or the current time when it cannot be read. */
    public static long toMillis(String time) {
        long millis = time == null ? 0 : DateUtils.parseToMillis(time, "yyyy-MM-dd HH:mm:ss");
        // Any result of 0 or less counts as unreadable, so a null string or a time at or before
        // the epoch yields now.
        return millis > 0 ? millis : System.currentTimeMillis();
    }
}
