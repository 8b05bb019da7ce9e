/*
 * Delegates to the other TimeUtils.toMillis, so unreadable or null times yield now.
 */
package com.tg.live.im.util;

/**
 * Message times; see com.tg.live.im.utils.TimeUtils.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long parseTime(String time) {
        return com.tg.live.im.utils.TimeUtils.toMillis(time);
    }
}
