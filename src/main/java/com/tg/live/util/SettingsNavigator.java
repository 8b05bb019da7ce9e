package com.tg.live.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.tg.live.permission.PermissionUtils;

/**
 * Opens the system settings page of this app, where the user can grant permissions.
 */
public final class SettingsNavigator {

    /**
     * caller: the Activity or Fragment asking; nothing opens when it has no activity.
     */
    public static void openAppSettings(Object caller) {
        Activity activity = PermissionUtils.getActivity(caller);
        if (activity == null) {
            return;
        }
        // The package URI names this app, so its own details page opens rather than the app list.
        // Starting it from an activity needs no new-task flag.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
