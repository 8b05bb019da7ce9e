/*
 * Answers device questions from Build.MANUFACTURER, compared without regard to case.
 */
package com.tg.live.util;

import android.os.Build;

public class VendorUtil {

    /**
     * True only on API 23 or later and when the manufacturer matches one of the five listed names.
     */
    public static boolean isKnownVendor(){
        String vendor = Build.MANUFACTURER;
        return (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
                ("Xiaomi".equalsIgnoreCase(vendor)
                || "HUAWEI".equalsIgnoreCase(vendor)
                || "SAMSUNG".equalsIgnoreCase(vendor)
                || "LGE".equalsIgnoreCase(vendor)
                || "Google".equalsIgnoreCase(vendor));
    }

    public static boolean isHtcDevice(){
        String vendor = Build.MANUFACTURER;
        return ("HTC").equalsIgnoreCase(vendor);
    }
}
