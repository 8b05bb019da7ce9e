package com.tg.live.screenshot;

import android.os.Build;

/**
 * What the device allows for the room screenshot.
 */
public class ActivityUtil {

    /** The system's screen capture (MediaProjection, used by ScreenshotCapture) came with Android 5.0. */
    public static boolean isScreenshotAllowed() {
        // Below API 21 (LOLLIPOP) the screenshot must not be started.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
