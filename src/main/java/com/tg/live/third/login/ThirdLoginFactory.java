package com.tg.live.third.login;

import android.app.Activity;

/**
 * Type 1 signs in with QQ, type 2 with Weixin, type 3 with Weibo.
 */
public class ThirdLoginFactory {

    /**
     * Any type other than 1, 2 or 3 throws IllegalArgumentException.
     */
    public static ThirdLoginProvider create(Activity activity, int type) {
        switch (type) {
            case 1:
                return new QqLogin(activity);
            case 2:
                return new WeixinLogin(activity);
            case 3:
                return new WeiboLogin();
            default:
                throw new IllegalArgumentException("No third-party login of type " + type);
        }
    }
}
