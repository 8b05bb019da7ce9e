/*
 * Decides how a built PermissionRequest is answered: either through the platform check and the
 * system prompt, or through device-level checks that give an immediate result.
 */
package com.tg.live.permission;

import com.tg.live.util.VendorUtil;

public class PermissionDispatcher {
    public static PermissionDispatcher newInstance() {
        return new PermissionDispatcher();
    }

    public void dispatch(PermissionRequest permissionRequest) {
        // For a known vendor or forceCheck, missing permissions are requested from the attached
        // fragment, and the result later reaches the request's listeners. If every permission is
        // already held, the granted listener runs now.
        if (VendorUtil.isKnownVendor() || permissionRequest.forceCheck) {
            if (!PermissionHelper2.hasPermissions(permissionRequest.context, permissionRequest.permissions.toArray(new String[0]))) {
                PermissionHelper2.requestWithRationale(permissionRequest.fragment, permissionRequest.rationaleText, permissionRequest.requestCode, permissionRequest.permissions.toArray(new String[0]));
            } else {
                if (permissionRequest.grantedCallback != null) {
                    permissionRequest.grantedCallback.onResult(permissionRequest.permissions);
                }
            }
        } else {
            // In this branch the user is never prompted, and the first failing device check sends
            // the whole permission list to the denied listener. A request made only of permissions
            // without a device check, such as READ_CALENDAR, yields no statuses and so counts as
            // granted.
            for (Boolean grantStatus : PermissionStatusChecker.getGrantStatuses(permissionRequest.context, permissionRequest.permissions)) {
                if (!grantStatus) {
                    if (permissionRequest.deniedCallback != null) {
                        permissionRequest.deniedCallback.onResult(permissionRequest.permissions);
                    }
                    return;
                }
            }
            if (permissionRequest.grantedCallback != null) {
                permissionRequest.grantedCallback.onResult(permissionRequest.permissions);
            }

        }
    }
}
