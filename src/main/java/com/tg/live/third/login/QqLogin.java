/*
 * Starts a QQ sign-in and turns its failures into login events. login opens QQ through the shared
 * Tencent object with this object as listener, and onActivityResult returns QQ's activity result
 * to the SDK, which then calls back onComplete, onError or onCancel here. Errors and cancels both
 * post a third-party THIRD_FAIL EventLogin and an EventLoginDialog wrapping it.
 */
package com.tg.live.third.login;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tg.live.entity.LoginResult;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.entity.event.EventLoginDialog;
import com.tg.live.third.share.ShareBase;

import org.greenrobot.eventbus.EventBus;

/**
 * Signs in with QQ; cancelling or failing in QQ posts THIRD_FAIL.
 */
public class QqLogin implements ThirdLoginProvider, IUiListener {

    private final Activity activity;

    public QqLogin(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void login() {
        Tencent tencent = (Tencent) ShareBase.getApi("qq", activity);
        // The callbacks here fire only after the host activity forwards its result through
        // onActivityResult.
        tencent.login(activity, "all", this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    @Override
    public void onComplete(Object response) {
        // Only the QQ SDK's token arrives here; the account login follows from the server.
    }

    @Override
    public void onError(UiError error) {
        postFail(error.errorMessage);
    }

    @Override
    public void onCancel() {
        // A cancel has no message, so the posted event's error is null.
        postFail(null);
    }

    private void postFail(String error) {
        EventLogin login = new EventLogin();
        login.setType(LoginResult.THIRD_FAIL);
        login.setError(error);
        login.setThird(true);
        EventBus.getDefault().post(login);
        EventBus.getDefault().post(new EventLoginDialog(login));
    }
}
