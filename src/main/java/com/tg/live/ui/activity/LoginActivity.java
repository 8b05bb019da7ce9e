/*
 * Runs the login screen, where a QQ button, a WeChat button and a username/password form each
 * start a login through LoginHelper, and the result comes back as EventLogin events handled on the
 * main thread. If an account looks like a phone number, the screen first fetches the users for
 * that number and logs in with the index of the single match. A loading dialog and the
 * thirdLoginInProgress flag track a pending attempt, which the back key can cancel. On SUCCESS the
 * screen opens the next activity chosen by loginFrom and finishes. Events arrive only between the
 * register in onResume and the unregister in onStop.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drip.live.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tg.live.AppHolder;
import com.tg.live.entity.PhoneLogin;
import com.tg.live.entity.PhoneUser;
import com.tg.live.entity.event.EventActivation;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.entity.event.EventUserLogin;
import com.tg.live.manager.LoginHelper;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.third.login.LoginParams;
import com.tg.live.ui.view.LoadingDialog;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.KeyValueStore;
import com.tg.live.util.NetworkUtil;

import http.client.request.HttpRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Credentials for the account path. checkInputAndLogin or the 8886 activity result fills them,
     * and loginByAccount and onPhoneUsers read them.
     */
    String account = null;
    String password = null;
    /**
     * Chooses which screen jumpAfterLogin opens after success. The starting value 0 falls through
     * to the default branch, HomeActivity.
     */
    int loginFrom = 0;
    private EditText usernameInput, passwordInput;
    private LoginHelper loginManager;
    private LoadingDialog loadingDialog;
    /**
     * Time in milliseconds of the last click that isNotFrequentClick accepted. QQ, WeChat and
     * account logins all share this one value.
     */
    private long lastClickTime = 0L;
    /**
     * Set once a loading dialog has been shown for a login, so later EventLogin events and
     * phone-user replies close that dialog first.
     */
    private boolean waitingLogin = false;
    /**
     * True while a login is pending, which makes the back key cancel the login instead of leaving
     * the screen. THIRD_FAIL, FAIL, SUCCESS, a failed phone lookup, and a lookup with zero or
     * several matches clear it.
     */
    private boolean thirdLoginInProgress = false;
    private List<PhoneUser> phoneUsers;
    /**
     * Also passed to LoginHelper.onLoginSuccess for logins that are not third-party.
     */
    private boolean newUser = false;

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void initContentView() {
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.ac_login);
        DensityUtil.setupWindow(getWindow());
        initView();
        // Created after initView, but the click handlers reach it only on taps, which come after
        // this method returns.
        loginManager = new LoginHelper(this);
    }

    private void initView() {
        ImageView qqLogin = findViewById(R.id.login_qq);
        ImageView wechatLogin = findViewById(R.id.login_wechat);
        TextView accountLogin = findViewById(R.id.login_account);
        usernameInput = findViewById(R.id.username);
        passwordInput = findViewById(R.id.password);
        LinearLayout aboutLayout = findViewById(R.id.about);

        qqLogin.setOnClickListener(this);
        wechatLogin.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        accountLogin.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered check stops a resume without an onStop in between from registering
        // twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (loginFrom == 4) ;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_qq:
                // The login type is set before the network check, so it changes even when no
                // request goes out. FAIL later reads it to pick its message.
                AppHolder.getInstance().userInfo.setLoginType(2);
                if (!NetworkUtil.isNetworkAvailable()) {
                    Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
                } else {
                    // Clicks within 2 seconds of the last accepted click are dropped.
                    if (isNotFrequentClick()) {
                        thirdLoginInProgress = true;
                        loginManager.loginWithQQ();
                    }
                }
                break;
            case R.id.login_wechat:
                AppHolder.getInstance().userInfo.setLoginType(4);
                if (!NetworkUtil.isNetworkAvailable()) {
                    Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
                } else {
                    if (isNotFrequentClick()) {
                        // The WeChat button also marks a login as pending before it hands off to
                        // LoginHelper.
                        thirdLoginInProgress = true;
                        loginManager.tryAutoLogin();
                    }
                }
                break;
            case R.id.about:
                startActivity(new Intent(this, RegisterClauseActivity.class));
                break;
            case R.id.login_account:
                checkInputAndLogin();
                break;
        }
    }

    private boolean checkInputAndLogin() {
        String username = usernameInput.getText().toString().trim();
        String pwd = passwordInput.getText().toString().trim();
        boolean success = false;

        // Both fields are trimmed first, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
            Toast.makeText(LoginActivity.this, R.string.login_input_empty, Toast.LENGTH_SHORT).show();
        } else {
            // Passwords longer than 20 characters are refused here. loginByAccount repeats this
            // check because the activity-result path skips this method.
            if (pwd.length() > 20) {
                Toast.makeText(this, R.string.login_input_fail, Toast.LENGTH_SHORT).show();
            } else {
                this.account = username;
                this.password = pwd;
                loginByAccount();
                success = true;
            }
        }
        return success;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLogin eventLogin) {
        // Any dialog from an earlier step is closed before the event is handled. START_LOGIN then
        // opens it again.
        if (waitingLogin) {
            dismissLoadingDialog();
        }
        switch (eventLogin.getType()) {
            case START_LOGIN:
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.create(this);
                }
                // The dialog can be cancelled by the user, but this does not touch
                // thirdLoginInProgress.
                loadingDialog.setCancelable(true);
                loadingDialog.setMessage(getString(R.string.logining));
                loadingDialog.show();
                waitingLogin = true;
                break;
            case THIRD_FAIL:
                thirdLoginInProgress = false;
                // Both failure types end the socket login session. Only FAIL shows a message.
                BaseSocket.getInstance().exitLogin();
                break;
            case FAIL:
                thirdLoginInProgress = false;
                BaseSocket.getInstance().exitLogin();
                int currentLoginType = AppHolder.getInstance().userInfo.getLoginType();
                String loginFail = getResources().getString(R.string.login_fail);
                String loginTimeout = getResources().getString(R.string.login_time_out);
                // Login type 1, set by loginByAccount, shows login_fail. The QQ (2) and WeChat (4)
                // types show login_time_out.
                Toast.makeText(this, currentLoginType == 1 ? loginFail : loginTimeout, Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                // Runs an account login with the credentials carried in the event (LoginHelper skips
                // it when they are empty). onLoginSuccess is called only for non-third-party logins.
                LoginParams loginRequest = new LoginParams(0, eventLogin.getUsername(), eventLogin.getPassword());
                loginManager.onLoginInfo(loginRequest);
                if (!eventLogin.isThird()) {
                    loginManager.onLoginSuccess(newUser);
                }
                thirdLoginInProgress = false;
                jumpAfterLogin();
                // The flag is cleared after the next screen has been started and just before this
                // one closes.
                KeyValueStore.putBoolean("flag_login", false);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * This subscriber has no thread mode, so it runs on the posting thread. It records newUser
     * before a later SUCCESS event reads it in jumpAfterLogin (the SDKs get the user in
     * LoginHelper.onLoginSuccess).
     */
    @Subscribe
    public void onEvent(EventUserLogin event) {
        newUser = event.isNewUser();
    }

    /**
     * The account is activated: the login flag is cleared, as the SUCCESS path does.
     */
    @Subscribe
    public void onEvent(EventActivation event) {
        KeyValueStore.putBoolean("flag_login", false);
    }

    private void jumpAfterLogin() {
        Intent intent = new Intent();
        // Example: loginFrom 1 or 5 opens RoomActivity, 4 opens RechargeActivity with recharge_vip
        // 0, and any other value, such as 0, opens HomeActivity.
        switch (loginFrom) {
            case 1:
            case 5:
                intent.setClass(this, RoomActivity.class);
                startActivity(intent);
                break;
            case 4:
                intent.setClass(LoginActivity.this, RechargeActivity.class);
                // CLEAR_TOP together with SINGLE_TOP reuses an existing RechargeActivity in the
                // task and removes the activities above it, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("recharge_vip", 0);
                startActivity(intent);
                finish();
                break;
            default:
                intent.setClass(LoginActivity.this, HomeActivity.class);
                // The new_user extra is added only when it is true, so HomeActivity gets no extra
                // for returning users.
                if (newUser)
                    intent.putExtra("new_user", newUser);
                startActivity(intent);
                break;
        }
    }

    /**
     * 防止频繁点击
     */
    private boolean isNotFrequentClick() {
        boolean flag;
        long currentTime = System.currentTimeMillis();
        // Trace: a click is accepted at 10000 ms. A click at 11500 gives 1500 < 2000, so it is
        // dropped and lastClickTime does not move. A click at 12100 gives 2100 and is accepted.
        if (currentTime - lastClickTime < 2000) {
            flag = false;
        } else {
            lastClickTime = currentTime;
            flag = true;
        }
        return flag;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loginManager != null) {
            // LoginHelper gets the result first, then the QQ SDK below.
            loginManager.onActivityResult(requestCode, resultCode, data);
        }
        // The Tencent SDK is given the result with a listener that does nothing on complete, error
        // or cancel.
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
        // Request 8000 closes this screen. RESULT_OK is passed on only when the child returned it;
        // any other result code becomes RESULT_CANCELED.
        if (requestCode == 8000) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }

        // Request 8886 carries credentials back. Any non-null success extra, whatever its value,
        // starts an account login.
        if (requestCode == 8886 && data != null) {
            if (data.getStringExtra("success") != null) {
                this.account = data.getStringExtra("account");
                this.password = data.getStringExtra("password");
                loginByAccount();
            }

        }

    }

    private void loginByAccount() {
        // Type 1 marks an account login, and the FAIL case in onEvent uses it to choose its
        // message.
        AppHolder.getInstance().userInfo.setLoginType(1);
        // Logs out the current session.
        AppHolder.getInstance().userInfo.clearUserInfo();
        // This runs before the network and input checks, so even a rejected attempt leaves the
        // user signed out.
        BaseSocket.getInstance().exitLogin();
        if (!NetworkUtil.isNetworkAvailable()) {
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
        } else {
            // Shares the 2-second click guard with the QQ and WeChat buttons.
            if (isNotFrequentClick()) {
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    Toast.makeText(LoginActivity.this, R.string.login_input_empty, Toast.LENGTH_SHORT).show();
                } else {
                    if (password.length() > 20) {
                        Toast.makeText(this, R.string.login_input_fail, Toast.LENGTH_SHORT).show();
                    } else {
                        if (loadingDialog == null) {
                            loadingDialog = LoadingDialog.create(this);
                        }
                        loadingDialog.setCancelable(true);
                        loadingDialog.setMessage(getString(R.string.logining));
                        loadingDialog.show();
                        // Both flags are set before any request, so replies and the back key find
                        // the dialog open and the login pending.
                        waitingLogin = true;
                        thirdLoginInProgress = true;
                        // an 11-digit number starting with 1 is treated as a phone number
                        if (account.length() == 11 && account.charAt(0) == '1') {
                            // Example: the account 12345678901 has 11 characters and starts with
                            // '1', so it is looked up here, while 1234567890 (10 characters) goes
                            // straight to onLoginInfo. The reply is observed on the main thread
                            // because its handlers touch views.
                            HttpRequest.get("v3/user/getUserList.aspx").build()
                                    .addParam("phonenum", account)
                                    .parseAs(PhoneLogin.class)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(this::onPhoneUsers, this::onPhoneUsersError);
                        } else {
                            LoginParams loginRequest = new LoginParams(0, account, password);
                            loginManager.onLoginInfo(loginRequest);
                        }
                    }
                }
            }
        }
    }

    /**
     * A failed lookup closes the dialog and ends the pending state without showing a message.
     */
    private void onPhoneUsersError(Throwable error) {
        dismissLoadingDialog();
        thirdLoginInProgress = false;
    }

    private void onPhoneUsers(PhoneLogin phoneLogin) {
        if (waitingLogin) {
            dismissLoadingDialog();
        }
        // A count of 0 shows login_fail, a count of 1 logs in with that user's index and the typed
        // password, and a count above 1 also shows login_fail. Only the count-1 branch keeps
        // thirdLoginInProgress set for the login that follows.
        int totalNumber = phoneLogin.getTotalNumber();
        phoneUsers = phoneLogin.getResults();
        if (totalNumber == 0) {
            dismissLoadingDialog();
            thirdLoginInProgress = false;
            Toast.makeText(LoginActivity.this, R.string.login_fail, Toast.LENGTH_SHORT).show();
        }

        if (totalNumber == 1) {
            LoginParams loginRequest = new LoginParams(0, phoneUsers.get(0).getUserIdx(), password);
            loginManager.onLoginInfo(loginRequest);
        } else if (totalNumber > 1) {
            dismissLoadingDialog();
            thirdLoginInProgress = false;
            Toast.makeText(getApplicationContext(), R.string.login_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 监听返回键
     *
     * @return true--终止点击事件, false--不终止
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Only a first press during a pending login is consumed: the session is ended and the
            // screen stays. Otherwise the key goes to the default handling.
            if (thirdLoginInProgress && loginManager != null) {
                BaseSocket.getInstance().exitLogin();
                thirdLoginInProgress = false;
                dismissLoadingDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void dismissLoadingDialog() {
        // Checks isShowing, so it can be called at any time, even before any dialog exists.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering here pairs with the register in onResume. Events posted while the screen
        // is stopped are not delivered to it.
        dismissLoadingDialog();
        EventBus.getDefault().unregister(this);
    }
}
