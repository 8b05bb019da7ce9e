/*
 * Passes tagged messages to android.util.Log: logError writes at error level, while debug and d
 * both write at debug level.
 */
package com.tg.live.util;

import android.util.Log;

/**
 * Log lines of the room and chat traffic.
 */
public final class ChatLogger {

    private ChatLogger() {
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
