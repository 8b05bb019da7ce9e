package com.tg.live.entity;

/**
 * An account bound to a phone number; logging in by phone uses its user idx as the account.
 */
public class PhoneUser {

    /**
     * userIdx is a String because logging in by phone passes it as the account.
     */
    private String userIdx;

    public String getUserIdx() {
        return userIdx;
    }
}
