package com.tg.live.screenshot;

import android.graphics.Bitmap;

/**
 * Hears a room screenshot: before the frame is taken (hide what should not show), after it, and
 * the picture with the file it was saved to.
 */
public interface ScreenshotListener {

    void onScreenshotStart();

    void onScreenshotEnd();

    /**
     * path is null when the file could not be saved.
     */
    void onScreenshotCaptured(Bitmap screenshot, String path);
}
