package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.tg.live.AppHolder;
import com.tg.live.chatdb.ChatDbManager;
import com.tg.live.entity.User;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.entity.LoginResult;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.ServerSelector;
import com.tg.live.third.login.LoginParams;
import com.tg.live.ui.fragment.SplashTipDF;
import com.tg.live.util.KeyValueStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: asks once for agreement to the terms and privacy policy, starts the services, asks
 * for the room servers' addresses, logs in again with the last saved account and opens the home
 * page. Without a saved account, or when
 * the login fails or gets no answer in time, the home page opens as a guest.
 */
public class SplashActivity extends BaseActivity implements SplashTipDF.TipActionListener {

    private static final String KEY_AGREED = "splash_tip_agreed";
    private static final long LOGIN_TIMEOUT = 8000L;

    /**
     * Created with the activity on the main thread, so the timeout runs on the main thread.
     */
    private final Handler handler = new Handler();
    /**
     * The same Runnable is posted and removed, so removeCallbacks cancels exactly the pending
     * timeout.
     */
    private final Runnable openHome = this::openHome;
    private LoginHelper loginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ActivityTracker may have finished a second splash or one opened by a link.
        if (isFinishing()) {
            return;
        }
        EventBus.getDefault().register(this);
        // Agreement is stored once. A first refusal shows tip type 1; there onConfirm agrees and
        // onExit closes the app.
        if (KeyValueStore.getBoolean(KEY_AGREED, false)) {
            start();
        } else {
            showTip(0);
        }
    }

    private void showTip(int type) {
        SplashTipDF tip = SplashTipDF.create();
        Bundle args = new Bundle();
        args.putInt(SplashTipDF.getArgKey(), type);
        tip.setArguments(args);
        tip.setListener(this);
        tip.show(getSupportFragmentManager(), type);
    }

    @Override
    public void onAgree() {
        agree();
    }

    @Override
    public void onDisagree() {
        showTip(1);
    }

    @Override
    public void onConfirm() {
        agree();
    }

    @Override
    public void onExit() {
        finish();
    }

    private void agree() {
        KeyValueStore.putBoolean(KEY_AGREED, true);
        start();
    }

    private void start() {
        // Services start only after agreement.
        AppHolder.getInstance().initServices();
        ServerSelector.getInstance().refreshServers();
        User last = ChatDbManager.getInstance(this).getLogin();
        // Auto-login needs both a user name and a password; otherwise go straight home as a guest.
        if (last == null || TextUtils.isEmpty(last.getUserName()) || TextUtils.isEmpty(last.getPassword())) {
            openHome();
            return;
        }
        loginHelper = new LoginHelper(this);
        // Posted before the login starts, so home still opens after 8 s if no result ever comes.
        handler.postDelayed(openHome, LOGIN_TIMEOUT);
        loginHelper.onLoginInfo(new LoginParams(last.getLoginType(), last.getUserName(), last.getPassword()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLogin event) {
        // A null loginHelper means no auto-login was started here, so login events from elsewhere
        // are ignored.
        if (loginHelper == null || isFinishing()) {
            return;
        }
        // Other event types change nothing and leave the timeout pending.
        if (event.getType() == LoginResult.SUCCESS) {
            loginHelper.onLoginSuccess(false);
            openHome();
        } else if (event.getType() == LoginResult.FAIL) {
            openHome();
        }
    }

    private void openHome() {
        // Both the timeout and the login result lead here; finish() below makes the second call a
        // no-op.
        if (isFinishing()) {
            return;
        }
        handler.removeCallbacks(openHome);
        // No account signed in: the home page opens as a guest, as BaseSocket marks a visitor.
        if (AppHolder.getInstance().getUserIdx() == 0) {
            AppHolder.getInstance().getUserInfo().setGuest(true);
        }
        Intent intent = new Intent(this, HomeActivity.class);
        // A voice room link opened with the app is handed on to the home page.
        if (getIntent().getData() != null) {
            intent.putExtra("voiceData", getIntent().getData());
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(openHome);
        // onCreate may return before registering, so only unregister if registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
