/*
 * A UI-less fragment that a PermissionRequest attaches so permission requests can be issued from
 * it and their results routed back. The system result arrives in onRequestPermissionsResult and is
 * classified by PermissionHelper2.handlePermissionResult. It then comes back as
 * onPermissionsGranted or onPermissionsDenied, which call the listeners held on the current
 * request.
 */
package com.tg.live.permission;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tg.live.base.BaseFragment;

import java.util.List;

public class EasyPermissionFragment extends BaseFragment implements PermissionHelper2.PermissionCallback {

    private PermissionRequest request;

    public void setRequest(PermissionRequest request) {
        this.request = request;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the request field across configuration changes, so a result
        // delivered after a rotation still finds its listeners.
        setRetainInstance(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper2.handlePermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A result with any other request code is ignored. A result that arrives with no request
        // set is ignored too.
        if (request != null && requestCode == request.requestCode && request.grantedCallback != null) {
            request.grantedCallback.onResult(perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (request != null && requestCode == request.requestCode) {
            // The loop stops at the first permission whose shouldShowRequestPermissionRationale is
            // false. If there is one, the never-ask listener runs when it is set. Otherwise, and
            // also for an empty list, the denied listener runs.
            boolean permanentDeny = true;
            for (String permission : perms) {
                permanentDeny = shouldShowRequestPermissionRationale(permission);
                if (!permanentDeny)
                    break;
            }
            if (!permanentDeny && request.neverAskCallback != null) {
                request.neverAskCallback.onResult(perms);
            } else {
                if (request.deniedCallback != null) {
                    request.deniedCallback.onResult(perms);
                }
            }
        }
    }
}
