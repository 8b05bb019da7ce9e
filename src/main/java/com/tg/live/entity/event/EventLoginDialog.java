/*
 * Copies every value of an EventLogin into a separate event for the login dialog, so the dialog
 * gets the result type, error, login type, username and password that the login carried.
 */
package com.tg.live.entity.event;

import com.tg.live.entity.LoginResult;

/**
 * A login result for the login dialog.
 */
public class EventLoginDialog {
    private LoginResult type;
    private String error;
    private int loginType;
    private String username;
    private String password;

    /**
     * The five getters are read once here, and nothing ties this object to the EventLogin
     * afterwards.
     */
    public EventLoginDialog(EventLogin login) {
        this.type = login.getType();
        this.error = login.getError();
        this.loginType = login.getLoginType();
        this.username = login.getUsername();
        this.password = login.getPassword();
    }

    public LoginResult getType() {
        return type;
    }

    public String getError() {
        return error;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
