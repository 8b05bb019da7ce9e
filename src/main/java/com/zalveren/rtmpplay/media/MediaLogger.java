package com.zalveren.rtmpplay.media;

import android.util.Log;

/**
 * Log lines of the video player under one tag.
 */
public final class MediaLogger {

    /**
     * One tag, so all player lines can be filtered together in logcat.
     */
    private static final String TAG = "IJKMEDIA";

    private MediaLogger() {
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
