/*
 * Reads the just-registered account from AppHolder's stored UserInfo and shows its user name. A
 * button tap passes that name and password to LoginHelper. The outcome arrives later as an
 * EventLogin on the bus, so the activity registers in onCreate and unregisters in onDestroy.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.LoginResult;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.manager.LoginHelper;
import com.tg.live.third.login.LoginParams;
import com.tg.live.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * After registering: shows the new account and logs in with it; a successful login opens the home
 * page as a new user.
 */
public class RegisterResultActivity extends BaseActivity {

    private LoginHelper loginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_result);
        EventBus.getDefault().register(this);
        UserInfo user = AppHolder.getInstance().getUserInfo();
        ((TextView) findViewById(R.id.tv_account)).setText(user.getUserName());
        loginHelper = new LoginHelper(this);
        // The lambda captures user from onCreate, so the tap logs in with the credentials as they
        // were when the page opened.
        findViewById(R.id.bt_login).setOnClickListener(v ->
                loginHelper.onLoginInfo(new LoginParams(0, user.getUserName(), user.getPassword())));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLogin event) {
        // Result types other than SUCCESS and FAIL are ignored. On success the helper's login work
        // runs before the home page opens, then this page closes.
        if (event.getType() == LoginResult.SUCCESS) {
            loginHelper.onLoginSuccess(true);
            startActivity(new Intent(this, HomeActivity.class).putExtra("new_user", true));
            finish();
        } else if (event.getType() == LoginResult.FAIL) {
            ToastUtils.show(R.string.login_fail);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
