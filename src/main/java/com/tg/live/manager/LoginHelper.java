/*
 * Drives login for one activity. onLoginInfo records the credentials and hands them to the socket
 * client, and the loginWith methods and tryAutoLogin start third-party logins whose activity
 * results come back through onActivityResult. onLoginSuccess then runs post-login setup across
 * other managers and, for new non-guest users, sends a new-user card request about nine seconds
 * later. saveLoginUser keeps a JSON list of remembered accounts in the key-value store.
 */
package com.tg.live.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tg.live.AppHolder;
import com.tg.live.chatdb.ChatDbManager;
import com.tg.live.entity.AddUserInfo;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.event.EventUpdateMeUI;
import com.tg.live.net.ConnectionManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.third.login.LoginParams;
import com.tg.live.third.login.ThirdLoginFactory;
import com.tg.live.third.login.ThirdLoginProvider;
import com.tg.live.third.login.WeixinLogin;
import com.tg.live.util.JsonParser;
import com.tg.live.util.KeyValueStore;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class LoginHelper {
    private String account;
    private String password;
    private int loginType;
    /**
     * Public static flags that this class neither reads nor writes.
     */
    public static boolean firstLaunch;
    public static boolean loginSuccess;
    private ThirdLoginProvider thirdLoginHelper;
    private Activity activity;
    /**
     * Set when a third-party login starts, so onActivityResult forwards just one result to the
     * provider.
     */
    private boolean waitingResult = false;

    public LoginHelper(Activity activity) {
        this.activity = activity;
    }

    public void onLoginInfo(LoginParams params) {
        // Sets the install-first flag on the first call, before any parameter check.
        if (!KeyValueStore.getBoolean("is_install_first", false)) {
            KeyValueStore.putBoolean("is_install_first", true);
        }
        // Null params or an empty account or password end here with no socket login.
        if (params == null
                || TextUtils.isEmpty(params.account)
                || TextUtils.isEmpty(params.password)) {
            return;
        }
        account = params.account;
        password = params.password;
        loginType = params.getLoginType();
        // The password is stored and the socket login prepared before startServer, with debug
        // overrides applied in between.
        AppHolder.getInstance().userInfo.setPassword(params.password);
        BaseSocket.getInstance().login(params.account, params.password, loginType);
        boolean debugEnabled = KeyValueStore.getBoolean("debug_socket", false);
        if (debugEnabled) {
            configureDebugSocket();
        }
        BaseSocket.getInstance().startServer();
    }

    /**
     * Runs only when debug_socket is set; an empty ip or port leaves the default, and a
     * non-numeric port makes parseInt throw.
     */
    private void configureDebugSocket() {
        BaseSocket.getInstance().switchIP(true);
        String ip = KeyValueStore.getString("custom_ip", null);
        String port = KeyValueStore.getString("custom_port", null);
        if (!TextUtils.isEmpty(ip)) {
            BaseSocket.getInstance().customIP(ip);
        }
        if (!TextUtils.isEmpty(port)) {
            BaseSocket.getInstance().customPort(Integer.parseInt(port));
        }
    }

    private void sendNewUserCard() {
        http.client.request.HttpRequest.createVoice("/ChatCard/ChatCard_NewUserSendChatCard")
                .setVoiceDomain()
                .add("useridx", AppHolder.getInstance().getUserIdx())
                .asObject(String.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe();
    }

    private void scheduleCardSend() {
        // Emits ticks 0 to 9 one second apart; onTick acts on tick 9, about nine seconds after
        // subscription.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(10L)
                .doOnNext(this::onTick)
                .subscribe();
    }

    private void onTick(Long aLong) throws Exception {
        if (aLong == 9) {
            sendNewUserCard();
        }
    }

    /**
     * Forwards a result only while waitingResult is set and clears the flag afterwards, even when
     * no provider exists.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (waitingResult) {
            if (thirdLoginHelper != null) {
                thirdLoginHelper.onActivityResult(requestCode, resultCode, data);
            }
            waitingResult = false;
        }
    }

    public void loginWithQQ() {
        // Provider type 1 here, 3 for Weibo and 2 in tryAutoLogin; only this path records the
        // login analytics event.
        thirdLoginHelper = ThirdLoginFactory.create(activity, 1);
        thirdLoginHelper.login();
        waitingResult = true;
        MobclickAgent.onEvent(activity, "login", "qq");
    }

    public void loginWithWeibo() {
        thirdLoginHelper = ThirdLoginFactory.create(activity, 3);
        thirdLoginHelper.login();
        waitingResult = true;
    }

    //tryAutoLogin, return true for waiting result
    public boolean tryAutoLogin() {
        // The cast relies on type 2 producing a WeixinLogin. Returns false without starting a
        // login when checkWeixinInstalled reports true; otherwise starts the login and returns
        // true.
        thirdLoginHelper = ThirdLoginFactory.create(activity, 2);
        WeixinLogin weiXinLogin = (WeixinLogin) thirdLoginHelper;
        if (weiXinLogin.checkWeixinInstalled()) {
            return false;
        }
        weiXinLogin.login();
        return true;
    }


    public void onLoginSuccess(boolean isNewUser) {
        UserInfo userInfo = AppHolder.getInstance().userInfo;
        // Uses account, password and loginType stored by onLoginInfo on this same helper, so that
        // call must come first.
        ChatDbManager.getInstance(activity).saveLogin(account, password, userInfo.getIdx(), loginType, System.currentTimeMillis());
        PushHelper.initPush(userInfo.getIdx());
        FollowManager.getInstance().loadFollows(userInfo.getIdx());
        BaseSocket.getInstance().requestTaskList("com.drip.live".getBytes(), "6.3.5".getBytes());
        ConnectionManager.report(activity, userInfo.getIdx(), 7, 0, 0);
        EventBus.getDefault().post(new EventUpdateMeUI());
        ShareManager.getInstance().loadShareInfo(userInfo.getIdx());
        ConfigManager.getInstance().loadConfigList();
        // loginType reaches userInfo only after the setup calls above have run.
        userInfo.setLoginType(loginType);
        if (isNewUser && !AppHolder.getInstance().isGuest()) {
            scheduleCardSend();
        }
    }

    /**
     * Keeps accounts as a JSON array under login_user. A known account gets its password and time
     * updated in place, and a new one is appended at the end. Parse or store failures are only
     * logged; an empty account does nothing.
     */
    public void saveLoginUser(String account, String pwd) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        String savedUsersJson = KeyValueStore.getString("login_user", "");
        boolean isAdd = false;
        try {
            if (!"".equals(savedUsersJson)) {
                List<AddUserInfo> addUserInfoList = JsonParser.parseList(savedUsersJson, AddUserInfo[].class);
                for (int i = 0; i < addUserInfoList.size(); i++) {
                    if (addUserInfoList.get(i).getUser().equals(account)) {
                        addUserInfoList.get(i).setPwd(pwd);
                        addUserInfoList.get(i).setCreateTime(System.currentTimeMillis());
                        KeyValueStore.putString("login_user", new Gson().toJson(addUserInfoList));
                        isAdd = true;
                        break;
                    }
                }
                if (!isAdd) {
                    List<AddUserInfo> list = new ArrayList<>();
                    list.addAll(addUserInfoList);
                    AddUserInfo addUserInfo = new AddUserInfo();
                    addUserInfo.setUser(account);
                    addUserInfo.setPwd(pwd);
                    addUserInfo.setCreateTime(System.currentTimeMillis());
                    // Index size appends at the end, after the copied entries.
                    list.add(addUserInfoList.size(), addUserInfo);
                    KeyValueStore.putString("login_user", new Gson().toJson(list));
                }
            } else {
                List<AddUserInfo> list = new ArrayList<>();
                AddUserInfo addUserInfo = new AddUserInfo();
                addUserInfo.setUser(account);
                addUserInfo.setPwd(pwd);
                addUserInfo.setCreateTime(System.currentTimeMillis());
                list.add(0, addUserInfo);
                KeyValueStore.putString("login_user", new Gson().toJson(list));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
