package com.tg.live.util;

import android.text.TextUtils;

/**
 * A server message may be limited to some app packages (a comma-separated list); an empty limit
 * means every app.
 */
public final class PackageFilter {

    private static final String PACKAGE_NAME = "com.drip.live";

    public static boolean isAllowed(String packageLimit) {
        if (TextUtils.isEmpty(packageLimit)) {
            return true;
        }
        // Each entry is trimmed, so a space after a comma still matches; empty entries never
        // match.
        for (String name : packageLimit.split(",")) {
            if (PACKAGE_NAME.equals(name.trim())) {
                return true;
            }
        }
        return false;
    }
}
