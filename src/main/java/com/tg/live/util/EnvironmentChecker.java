package com.tg.live.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.tg.live.AppHolder;

/**
 * Whether the app runs in its own main process (not in a push or other side process), the only
 * place where the services are started.
 */
public class EnvironmentChecker {

    public static boolean isOk() {
        Context context = AppHolder.getInstance();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // When the processes cannot be listed, this counts as the main process, so the services
        // still start.
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                // The main process is named after the package; a side process has a suffix after
                // ":".
                return context.getPackageName().equals(info.processName);
            }
        }
        // When our own pid is not found, this counts as the main process.
        return true;
    }
}
