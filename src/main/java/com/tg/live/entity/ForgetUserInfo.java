package com.tg.live.entity;

/**
 * The account found in the first step of getting a password back (FindBackPwd_first.aspx): its
 * login name and bound phone, named as the second step sends them.
 */
public class ForgetUserInfo {

    /**
     * Both values stay null unless filled; check them before passing them to the second step.
     */
    private String userid;
    private String phoneNum;

    public String getUserid() {
        return userid;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
