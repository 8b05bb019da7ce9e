/*
 * Collects the fields of one PermissionRequest through chained setters and starts it with
 * request(). Instances come from PermissionHelper.with, because the constructor is
 * package-private.
 */
package com.tg.live.permission;

import android.content.Context;

public class PermissionBuilder {
    private PermissionRequest request;

    PermissionBuilder(Context context) {
        request = new PermissionRequest();
        request.context = context;
    }

    public PermissionBuilder setForceCheck(boolean forceCheck) {
        request.forceCheck = forceCheck;
        return this;
    }

    public PermissionBuilder requestCode(int requestCode) {
        request.requestCode = requestCode;
        return this;
    }

    /**
     * Empty strings are skipped, but a duplicate is appended again because the list is not checked
     * for it.
     */
    public PermissionBuilder permission(String permission) {
        if (!permission.isEmpty()) {
            request.permissions.add(permission);
        }

        return this;
    }

    public PermissionBuilder rationale(String rationaleText) {
        request.rationaleText = rationaleText;
        return this;
    }

    /**
     * Each listener setter replaces any listener set before it, so only the last one is kept.
     */
    public PermissionBuilder onGranted(PermissionListener callback) {
        request.grantedCallback = callback;
        return this;
    }

    public PermissionBuilder onDenied(PermissionListener callback) {
        request.deniedCallback = callback;
        return this;
    }

    public PermissionBuilder setNeverAskCallback(PermissionListener callback) {
        request.neverAskCallback = callback;
        return this;
    }

    /**
     * Hands off to PermissionRequest.request, which does nothing when the context is null.
     */
    public void request() {
        request.request();
    }
}
