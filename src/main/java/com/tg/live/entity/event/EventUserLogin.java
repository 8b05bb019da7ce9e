package com.tg.live.entity.event;

/**
 * The user logged in; newUser when the account was just made.
 */
public class EventUserLogin {
    private boolean newUser;

    /**
     * Fixed when the event is made. It is false for an account that already existed.
     */
    public EventUserLogin(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
