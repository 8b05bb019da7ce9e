package com.tg.live.third.login;

/**
 * An account login: the login type (0 for name and password) with the account and password.
 */
public class LoginParams {

    private final int loginType;
    public final String account;
    public final String password;

    /**
     * loginType 0 means name and password; account and password are kept exactly as given.
     */
    public LoginParams(int loginType, String account, String password) {
        this.loginType = loginType;
        this.account = account;
        this.password = password;
    }

    public int getLoginType() {
        return loginType;
    }
}
