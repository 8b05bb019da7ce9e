package com.tg.live.entity;

/**
 * The user's sign-in state for today (sign_list.aspx): sState "0" when not signed in yet.
 */
public class SignTask {

    /**
     * This is a string, not a number, so compare it with "0", not with 0.
     */
    private String sState;

    public String getsState() {
        return sState;
    }
}
