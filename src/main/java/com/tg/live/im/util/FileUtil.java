package com.tg.live.im.util;

/**
 * File helpers for message and animation files; reading goes through the app's
 * {@link com.tg.live.util.FileUtil}.
 */
public final class FileUtil {

    /** The text of the file at path, or null when it cannot be read. */
    public static String readText(String path) {
        // Only forwards, so the result and any failure come from the app helper.
        return com.tg.live.util.FileUtil.readText(path);
    }
}
