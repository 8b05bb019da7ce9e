package com.tg.live.permission;

import java.util.List;

/**
 * Hears the outcome of a permission request: the permissions granted, denied or denied for good.
 */
public interface PermissionListener {

    /**
     * The list holds only permission names, with no result per permission.
     */
    void onResult(List<String> permissions);
}
