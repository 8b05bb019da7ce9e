// Stand-in for Weibo sign-in (the Weibo SDK is not served and no sign-in service is rebuilt): it never
// signs in, so login posts THIRD_FAIL at once (to the login dialog too, as EventLoginDialog).
package com.tg.live.third.login;

import android.content.Intent;

import com.tg.live.entity.LoginResult;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.entity.event.EventLoginDialog;

import org.greenrobot.eventbus.EventBus;

public class WeiboLogin implements ThirdLoginProvider {

    @Override
    public void login() {
        EventLogin login = new EventLogin();
        login.setType(LoginResult.THIRD_FAIL);
        login.setThird(true);
        EventBus.getDefault().post(login);
        EventBus.getDefault().post(new EventLoginDialog(login));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
