package com.tg.live.util;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.tg.live.manager.LoginHelper;
import com.tg.live.net.NetworkChecker;

/**
 * The guest's way in: the login prompt for screens, and the fallback to a guest login when a login
 * from the login dialog fails. Without a network there is no session to get, which the callback
 * hears.
 */
public class GuestLoginManager {

    public interface OnLoginFinishedCallback {
        void onNoSession();
    }

    /**
     * Shows the shared login dialog; the screen's helper takes the third-party logins chosen there
     * (their results come back through the screen's onActivityResult).
     */
    public void showLogin(FragmentActivity activity, LoginHelper helper, OnLoginFinishedCallback callback) {
        // Without a network no dialog is shown and the callback hears onNoSession instead.
        if (!NetworkChecker.isNetworkAvailable(activity)) {
            if (callback != null) callback.onNoSession();
            return;
        }
        LoginManager.INSTANCE.showLoginDialog(activity.getSupportFragmentManager(), null);
    }

    public void guestLogin(DialogFragment dialog, LoginHelper helper, OnLoginFinishedCallback callback) {
        // A detached dialog has no context, which is treated like no network.
        if (dialog.getContext() == null || !NetworkChecker.isNetworkAvailable(dialog.getContext())) {
            if (callback != null) callback.onNoSession();
            return;
        }
        helper.tryAutoLogin();
    }
}
