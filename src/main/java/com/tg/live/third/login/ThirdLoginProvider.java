package com.tg.live.third.login;

import android.content.Intent;

/**
 * A sign-in through another app (QQ, Weixin); a failure is posted as an EventLogin THIRD_FAIL, and to
 * the login dialog as an EventLoginDialog.
 */
public interface ThirdLoginProvider {

    void login();

    /**
     * The host activity forwards its onActivityResult here; providers that get no answer this way
     * ignore it.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
