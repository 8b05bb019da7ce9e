package com.tg.live.im.util;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for chat pictures and badges.
 */
public final class BitmapUtil {

    /**
     * A copy of bitmap scaled (filtered) to width x height.
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        // The true flag smooths the result; a width or height of 0 or less makes Android throw
        // IllegalArgumentException.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
