/*
 * Mutable carrier of a login outcome, filled field by field through setters; fields that are never
 * set read as null, false or 0.
 */
package com.tg.live.entity.event;

import com.tg.live.entity.LoginResult;

/**
 * The result of a login: its result, the error text, and the account (and login type) used.
 */
public class EventLogin {
    /**
     * type holds a LoginResult, not a login type; the numeric login type is kept separately in
     * loginType.
     */
    private LoginResult type;
    private String error;
    private String username;
    private String password;
    /**
     * third is a plain flag set through setThird; it stays false unless set.
     */
    private boolean third;
    private int loginType;

    public LoginResult getType() {
        return type;
    }

    public void setType(LoginResult type) {
        this.type = type;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isThird() {
        return third;
    }

    public void setThird(boolean third) {
        this.third = third;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
