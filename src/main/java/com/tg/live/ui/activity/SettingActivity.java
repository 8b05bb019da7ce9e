/*
 * Routes clicks by view id in onClick: to the agreement page, to the privacy page in WebActivity,
 * or to a confirmation dialog whose listener calls logout. logout is also reached from a server
 * EventLogout. It posts EventFinish, which other registered screens and this one handle. It then
 * clears the stored user, drops the share task, tells the socket to exit login, and opens the
 * login page.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.event.EventFinish;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventLogout;
import com.tg.live.manager.ShareManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.fragment.LogoutDialogFragment;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.LoginManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings: the user agreement, the privacy policy and logging out. A logout, confirmed here or
 * sent by the server, closes the open screens and opens the login page.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public String getTitleText() {
        return getString(R.string.setting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        EventBus.getDefault().register(this);
        findViewById(R.id.tv_clause).setOnClickListener(this);
        TextView privacy = findViewById(R.id.tv_privacy);
        privacy.setText(R.string.privacy_protocol);
        privacy.setOnClickListener(this);
        TextView logout = findViewById(R.id.tv_logout);
        logout.setText(R.string.exit);
        logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clause:
                startActivity(new Intent(this, RegisterClauseActivity.class));
                break;
            case R.id.tv_privacy:
                // The privacy page is opened with the same three extras RegisterClauseActivity
                // sets for the agreement, here built inline.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("web_url", DomainConfig.mobileUrl("9158PrivacyPolicy/index.html"));
                intent.putExtra("web_title", getString(R.string.privacy_protocol));
                intent.putExtra("web_type", "web_ad");
                startActivity(intent);
                break;
            case R.id.tv_logout:
                LogoutDialogFragment dialog = new LogoutDialogFragment();
                dialog.setListener(this::logout);
                dialog.show(getSupportFragmentManager(), "logout");
                break;
            default:
                break;
        }
    }

    private void logout() {
        // Returns early once the page is finishing. A second trigger, such as an EventLogout
        // arriving after a confirmed logout, then does not clear the user or open the login page
        // again.
        if (isFinishing()) {
            return;
        }
        // Every screen subscribed to EventFinish, this one included, is asked to finish. The steps
        // below still run because finish does not stop this method.
        EventBus.getDefault().post(new EventFinish());
        AppHolder.getInstance().userInfo.clearUserInfo();
        ShareManager.getInstance().setShareTask(null);
        BaseSocket.getInstance().exitLogin();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventFinish event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGuest event) {
        // Only types 1 and 2 open the login dialog; any other type is ignored.
        if (event.getType() == 1 || event.getType() == 2) {
            LoginManager.INSTANCE.showLoginDialog(getSupportFragmentManager(), null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLogout event) {
        logout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventFinish and EventLogout from reaching a destroyed page.
        EventBus.getDefault().unregister(this);
    }
}
