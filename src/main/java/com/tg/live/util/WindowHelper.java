package com.tg.live.util;

import android.view.Window;
import android.view.WindowManager;

/**
 * Places and sizes dialog windows.
 */
public final class WindowHelper {

    private WindowHelper() {
    }

    public static void setGravity(Window window, int gravity) {
        window.setGravity(gravity);
    }

    /** Width and height in pixels, or a LayoutParams constant such as MATCH_PARENT. */
    public static void setSize(Window window, int width, int height) {
        // The changes go through setAttributes, which tells a window already shown; editing the
        // returned params alone does not.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        window.setAttributes(params);
    }

    public static void setLayout(Window window, int width, int height) {
        window.setLayout(width, height);
    }
}
