package com.tg.live.entity.event;

/**
 * The user logged in from the login dialog; newUser when the account was just made.
 */
public class EventUserLoginDialog {
    private boolean newUser;

    /**
     * Fixed when the event is made. It is true only when the account was just made.
     */
    public EventUserLoginDialog(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
