package com.tg.live.util;

import androidx.fragment.app.FragmentManager;

import com.tg.live.AppHolder;
import com.tg.live.ui.df.LoginDialog;

/**
 * Whether the user is a guest or tourist, and the one login dialog the screens share.
 */
public class LoginManager {

    public static final LoginManager INSTANCE = new LoginManager();

    private LoginDialog loginDialog;
    /**
     * Set from the room server's login answer: true while the account is a visitor's.
     */
    private boolean tourist;

    private LoginManager() {
    }

    /**
     * This comes from AppHolder, while the tourist flag below is kept here, so a user can be a
     * guest and not a tourist, or the reverse.
     */
    public boolean isGuest() {
        return AppHolder.getInstance().isGuest();
    }

    public boolean isTourist() {
        return tourist;
    }

    public void setTourist(boolean tourist) {
        this.tourist = tourist;
    }

    /**
     * Shows the login dialog in login mode; listener (may be null) runs after a successful login.
     */
    public void showLoginDialog(FragmentManager fragmentManager, LoginDialog.SuccessListener listener) {
        // One dialog is kept and reused; a later call only swaps in the new listener and shows it
        // again.
        if (loginDialog == null) {
            loginDialog = new LoginDialog(listener, true);
        } else {
            loginDialog.updateLoginArgs(listener, true);
        }
        loginDialog.showDialog(fragmentManager);
    }

    /**
     * After a login from a room: the dialog has closed itself, the next one is built afresh.
     */
    public void onLoginResult() {
        loginDialog = null;
    }

    public void dismissLoginDialog() {
        if (loginDialog != null) {
            loginDialog.dismissIfShowing();
        }
    }

    /**
     * The dialog is dismissed before the reference is dropped, so none stays on screen out of
     * reach of a later dismissLoginDialog.
     */
    public void release() {
        dismissLoginDialog();
        loginDialog = null;
    }
}
