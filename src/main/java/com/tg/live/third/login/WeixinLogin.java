package com.tg.live.third.login;

import android.app.Activity;
import android.content.Intent;

import com.drip.live.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tg.live.entity.LoginResult;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.entity.event.EventLoginDialog;
import com.tg.live.third.share.ShareBase;
import com.tg.live.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Signs in with Weixin: asks the Weixin app for the user's authorisation.
 */
public class WeixinLogin implements ThirdLoginProvider {

    private final Activity activity;
    private final IWXAPI api;

    public WeixinLogin(Activity activity) {
        this.activity = activity;
        // The IWXAPI is the shared one from ShareBase, made when first asked for.
        this.api = (IWXAPI) ShareBase.getApi("weixin", activity);
    }

    /**
     * Returns true when Weixin is missing (and tells the user so), false when it can be used.
     */
    public boolean checkWeixinInstalled() {
        // The meaning is inverted: true tells the caller to stop because Weixin is missing, and
        // the toast has already been shown.
        if (api.isWXAppInstalled()) {
            return false;
        }
        ToastUtils.show(R.string.register_weixin_fail);
        return true;
    }

    @Override
    public void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Weixin sends state back unchanged with its answer, so the answer can be matched to this
        // app.
        req.state = activity.getPackageName();
        // sendReq returns false when the request never reaches Weixin; the failure is then posted
        // with no error text.
        if (!api.sendReq(req)) {
            EventLogin login = new EventLogin();
            login.setType(LoginResult.THIRD_FAIL);
            login.setThird(true);
            EventBus.getDefault().post(login);
            EventBus.getDefault().post(new EventLoginDialog(login));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Weixin answers through its own entry activity, not through an activity result.
    }
}
