/*
 * Runs the permission request flow for a caller that is an Activity or Fragment and implements
 * PermissionCallback. requestWithRationale stores the explanation in a static field.
 * requestPermissions2 then finds the permissions not yet held and either asks the system directly
 * or first shows an explanation dialog whose positive button makes the request. The system answer
 * comes back through the caller's onRequestPermissionsResult into handlePermissionResult, which
 * calls onPermissionsGranted or onPermissionsDenied on the caller. Because the explanation is
 * static, it applies to later requestPermissions2 calls until requestWithRationale sets it again.
 */
package com.tg.live.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tg.live.AppHolder;
import com.tg.live.anim.PermissionAction;
import com.tg.live.ui.df.AlertDialogFragment;
import com.tg.live.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHelper2 {
    // Explanation shown before the system request; when empty the request is made directly.
    private static String rationaleMessage;

    public static boolean hasPermissions(@NonNull Context context, @NonNull String... perms) {
        if (!PermissionUtils.isMarshmallowOrLater()) {
            return true;
        }
        for (String perm : perms) {
            boolean hasPermission = (androidx.core.content.ContextCompat.checkSelfPermission(context, perm)
                    == PackageManager.PERMISSION_GRANTED);
            if (!hasPermission) {
                return false;
            }
        }
        return true;
    }

    public static void requestWithRationale(@NonNull Object caller, String rationaleMessage, int requestCode, @NonNull String... permissions) {
        // Must be set before requestPermissions2 runs, since that method and the dialog read the
        // static field rather than a parameter.
        PermissionHelper2.rationaleMessage = rationaleMessage;
        requestPermissions2(caller, requestCode, permissions);
    }

    public static void requestPermissions2(@NonNull Object caller, int requestCode, @NonNull String... permissions) {
        // Throws IllegalArgumentException before anything is requested if the caller is not an
        // Activity or Fragment, or does not implement PermissionCallback, so the cast below cannot
        // fail.
        checkCaller(caller);

        PermissionCallback mCallbacks = (PermissionCallback) caller;

        // First checks if platform is Api<23
        if (!PermissionUtils.isMarshmallowOrLater()) {
            // Below API 23 there is no runtime prompt, so all permissions are reported granted at
            // once.
            mCallbacks.onPermissionsGranted(requestCode, Arrays.asList(permissions));
            return;
        }
        // Only permissions not yet held are requested. When none are missing, the granted callback
        // gets the full list rather than an empty one.
        List<String> deniedPermissions = PermissionUtils.getDeniedPermissions(PermissionUtils.getActivity(caller), permissions);
        if (PermissionUtils.isEmptyList(deniedPermissions)) {
            mCallbacks.onPermissionsGranted(requestCode, Arrays.asList(permissions));
        } else {
            String[] denied = deniedPermissions.toArray(new String[deniedPermissions.size()]);
            if (StringUtils.isEmpty(rationaleMessage)) {
                requestPermissionsDirect(caller, denied, requestCode);
            } else {
                Log.e("persmiss", "showExpliantAlert: ");
                showRationaleDialog(caller, () -> requestAfterRationale(caller, denied, requestCode));
            }

        }
    }

    private static void requestAfterRationale(Object caller, String[] denied, int requestCode) {
        requestPermissionsDirect(caller, denied, requestCode);
    }

    private static void showRationaleDialog(Object caller, PermissionAction action) {
        AlertDialogFragment dialogFragment = null;
        // The dialog is hosted by the caller's own fragment manager, or by the current activity's
        // when the caller is neither kind. If no host is found, no dialog appears and the action
        // never runs, so no callback follows.
        if (caller instanceof FragmentActivity) {
            dialogFragment = AlertDialogFragment.newInstance(rationaleMessage);
            dialogFragment.show(((FragmentActivity) caller).getSupportFragmentManager(), "AlertDialogFragment");
        } else if (caller instanceof Fragment) {
            dialogFragment = AlertDialogFragment.newInstance(rationaleMessage);
            dialogFragment.show(((Fragment) caller).getChildFragmentManager(), "AlertDialogFragment");
        } else {
            Activity activity = AppHolder.getInstance().getCurrentActivity();
            if (activity instanceof FragmentActivity) {
                dialogFragment = AlertDialogFragment.newInstance(rationaleMessage);
                dialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "AlertDialogFragment");
            }
        }
        if (dialogFragment != null) {
            dialogFragment.setOnClickListener((di, i) -> onRationaleClick(action, di, i));
        }
    }

    private static void onRationaleClick(PermissionAction action, DialogInterface di, int i) {
        // A positive click makes the system request. Any other button only dismisses the dialog,
        // so neither callback is called for that request.
        if (i == DialogInterface.BUTTON_POSITIVE) {
            action.call();
        } else {
            di.dismiss();
        }
    }

    private static void requestPermissionsDirect(@NonNull Object caller, @NonNull String[] perms, int requestCode) {
        checkCaller(caller);

        if (caller instanceof Activity) {
            // For a fragment caller the result is delivered to that fragment's
            // onRequestPermissionsResult, which is how EasyPermissionFragment receives it.
            ActivityCompat.requestPermissions((Activity) caller, perms, requestCode);
        } else if (caller instanceof Fragment) {
            ((Fragment) caller).requestPermissions(perms, requestCode);
        } else if (caller instanceof android.app.Fragment) {
            // nothing is requested for platform fragments
        }
    }

    /**
     * Results are matched to permissions by index. An empty grantResults array is treated as a
     * cancellation and produces the denied callback. The denied callback receives only the refused
     * permissions, or every permission without a result.
     */
    public static void handlePermissionResult(@NonNull Object caller, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        checkCaller(caller);

        PermissionCallback mCallbacks = (PermissionCallback) caller;
        List<String> denied = new ArrayList<>();
        // Example: permissions CAMERA and RECORD_AUDIO with results granted and denied give a
        // denied list of only RECORD_AUDIO, so onPermissionsDenied receives that one.
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (grantResults.length > 0 && PermissionUtils.isEmptyList(denied)) {
            mCallbacks.onPermissionsGranted(requestCode, Arrays.asList(permissions));

        } else {
            mCallbacks.onPermissionsDenied(requestCode, denied);
        }
    }

    /**
     * Starts the intent from whichever caller type is given, and other types start nothing.
     */
    public static void startActivityForResultCompat(@NonNull Object caller, Intent i, int requestCode) {
        if (caller instanceof Activity) {
            ((Activity) caller).startActivityForResult(i, requestCode);
        } else if (caller instanceof Fragment) {
            ((Fragment) caller).startActivityForResult(i, requestCode);
        } else if (caller instanceof android.app.Fragment) {
            ((android.app.Fragment) caller).startActivityForResult(i, requestCode);
        }
    }

    private static void checkCaller(@NonNull Object caller) {
        // The type check runs first, so a caller that fails both checks gets the
        // Activity-or-Fragment message.
        if (!(caller instanceof Fragment)
                && !(caller instanceof Activity)
                && !(caller instanceof android.app.Fragment)) {
            throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
        }

        if (!(caller instanceof PermissionCallback)) {
            throw new IllegalArgumentException("Caller must implement "
                    + "PermissionCallback.");
        }
    }

    /**
     * Extending the result callback means implementers also carry onRequestPermissionsResult,
     * which EasyPermissionFragment uses to forward results to handlePermissionResult.
     */
    public interface PermissionCallback extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }
}
