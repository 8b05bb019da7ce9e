/*
 * Small helpers shared by the permission classes: an API level test, a filter for missing
 * permissions, resolving the Activity behind a caller, and a null-tolerant empty check.
 */
package com.tg.live.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Activity.checkSelfPermission exists only from API 23, so PermissionHelper2 calls this only
     * after isMarshmallowOrLater. Input order and duplicates are kept.
     */
    public static List<String> getDeniedPermissions(Activity activity, String... permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }

        return deniedPermissions;

    }

    /**
     * Returns null for any other object, and for a fragment not attached to an activity.
     */
    public static Activity getActivity(Object caller) {
        if (caller instanceof Activity) {
            return (Activity) caller;
        } else if (caller instanceof Fragment) {
            return ((Fragment) caller).getActivity();
        } else if (caller instanceof android.app.Fragment) {
            return ((android.app.Fragment) caller).getActivity();
        }
        return null;
    }

    public static boolean isEmptyList(List etList) {
        return etList == null || etList.isEmpty();
    }

}
