package com.tg.live.entity;

/**
 * The account found in the first step of getting a password back (FindBackPwd_first.aspx). Its
 * members follow the screen that shows it, which is not written yet.
 */
public class ForgetUserInfo {
}
