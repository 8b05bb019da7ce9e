/*
 * The entry point for building permission requests, plus two ways to test permissions chosen by
 * device vendor: the platform check for known vendors and device-level checks otherwise. It can
 * also show a dialog whose positive button opens the app's settings screen.
 */
package com.tg.live.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.tg.live.util.SettingsNavigator;
import com.tg.live.util.VendorUtil;

import java.util.Arrays;

public class PermissionHelper {


    public static PermissionBuilder with(Context context) {
        return new PermissionBuilder(context);
    }


    public static boolean hasPermission(Context context, String... permissions) {
        // Uses the same vendor split as PermissionDispatcher, so a check and a later request take
        // the same path.
        if (VendorUtil.isKnownVendor()) {
            return hasPermissionsCompat(context, permissions);
        } else {
            return hasPermissionsLegacy(context, permissions);
        }
    }

    // Checks the permissions through the platform permission check
    public static boolean hasPermissionsCompat(Context context, String... permissions) {
        // Below API 23 permissions are granted at install, so every permission counts as held. An
        // empty permission list also returns true.
        if (!PermissionUtils.isMarshmallowOrLater()) {
            return true;
        }
        for (String perm : permissions) {
            boolean hasPermission = (androidx.core.content.ContextCompat.checkSelfPermission(context, perm)
                    == PackageManager.PERMISSION_GRANTED);
            if (!hasPermission) {
                return false;
            }
        }
        return true;

    }

    // Checks the permissions through the device checks
    public static boolean hasPermissionsLegacy(Context context, String... permissions) {
        // Permissions without a device check add no status and are ignored, so an empty status
        // list yields true.
        for (Boolean grantStatus : PermissionStatusChecker.getGrantStatuses(context, Arrays.asList(permissions))) {
            if (!grantStatus) {
                return grantStatus;
            }
        }
        return true;
    }

    /**
     * The message and both button arguments are string resource ids. Nothing is shown when no
     * Activity can be found from the caller, for example a detached fragment.
     */
    public static void showSettingDialog(@NonNull Object caller, int message, int positiveStrRes, int negativeStrRes, DialogInterface.OnClickListener cancelClick) {
        final Activity activity = PermissionUtils.getActivity(caller);
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveStrRes, (di, i) -> onRationaleDialogClick(caller, di, i))
                .setNegativeButton(negativeStrRes, cancelClick)
                .create()
                .show();
    }


    /**
     * The dialog and button arguments are unused, and every positive click opens settings.
     */
    private static void onRationaleDialogClick(Object caller, DialogInterface di, int i) {
        SettingsNavigator.openAppSettings(caller);
    }
}
