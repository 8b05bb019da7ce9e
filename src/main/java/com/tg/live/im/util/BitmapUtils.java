package com.tg.live.im.util;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for backgrounds; scaling is {@link BitmapUtil#scale}.
 */
public final class BitmapUtils {

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        // Delegates, so both helpers scale the same way with filtering on.
        return BitmapUtil.scale(bitmap, width, height);
    }
}
