package com.tg.live.util;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Values of the activity's theme.
 */
public final class ThemeUtil {

    /**
     * The theme's window background, so a page can show the same backdrop as its screen.
     */
    public static Drawable getBackgroundDrawable(Activity activity) {
        TypedArray array = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        try {
            return array.getDrawable(0);
        } finally {
            // Recycled in finally so the array is given back even when reading the drawable
            // throws.
            array.recycle();
        }
    }
}
