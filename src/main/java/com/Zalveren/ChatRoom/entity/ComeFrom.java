/*
 * Groups the integer codes 0 to 5 for the place a screen was entered from, alongside the string
 * constant TAG. The class has no instance state.
 */
package com.Zalveren.ChatRoom.entity;

public class ComeFrom {

    public static final String TAG = "come_from";

    public static final int HALL = 0;
    public static final int ROOM = 1;
    public static final int LOGOUT = 2;
    public static final int START_PAGE = 3;  // 启动页首次进入
    public static final int SPORTS_AUTO = 4;   // 体育自动跳转
    public static final int MOBILE_ROOM = 5;  // 手机直播间

}
