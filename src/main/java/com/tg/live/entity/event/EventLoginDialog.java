package com.tg.live.entity.event;

import com.tg.live.entity.LoginResult;

/**
 * A login result for the login dialog.
 */
public class EventLoginDialog {
    private LoginResult type;
    private String error;

    public EventLoginDialog(EventLogin login) {
        this.type = login.getType();
        this.error = login.getError();
    }

    public LoginResult getType() {
        return type;
    }

    public String getError() {
        return error;
    }
}
