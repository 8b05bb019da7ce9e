package com.tg.live.util;

import androidx.fragment.app.FragmentManager;

import com.tg.live.ui.df.LoginDialog;

/**
 * Runs an action that needs an account: at once for a signed-in user, after logging in for a
 * guest.
 */
public class LoginChecker {

    public static final LoginChecker INSTANCE = new LoginChecker();

    private LoginChecker() {
    }

    /**
     * action may be null: a signed-in user then gets nothing, and a guest only sees the login
     * dialog.
     */
    public void showLoginDialog(FragmentManager fragmentManager, LoginDialog.SuccessListener action) {
        if (LoginManager.INSTANCE.isGuest()) {
            LoginManager.INSTANCE.showLoginDialog(fragmentManager, action);
        } else if (action != null) {
            action.success();
        }
    }
}
