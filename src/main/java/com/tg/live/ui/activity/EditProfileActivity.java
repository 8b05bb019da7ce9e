/*
 * Fills a profile page from a User that comes from the "user" intent extra or, when that is
 * absent, from the server, and keeps it current through event-bus subscriptions. Both sources end
 * in showUser, which reads the user field into the head, nick, sign and phone views. Five of the
 * six subscribers call requestUserInfo again, which replaces user with a fresh copy. The
 * phone-bind event instead writes the phone straight into its view. Registration in onCreate and
 * removal in onDestroy bound when these events can arrive.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.drip.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.crypto.HashUtil;
import com.tg.live.entity.User;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.event.EventAuthAction;
import com.tg.live.entity.event.EventBindPhone;
import com.tg.live.entity.event.EventEditNick;
import com.tg.live.entity.event.EventEditSign;
import com.tg.live.entity.event.EventHeadStatus;
import com.tg.live.entity.event.EventNickStatus;
import com.tg.live.net.CryptoUtil;
import com.tg.live.ui.view.PhotoView;

import http.client.request.HttpRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The user's profile ("user", from the me page): head, nickname, id, signature and phone. A
 * changed nickname, signature, head or authentication reloads it from the server; an unbound
 * phone opens the bind page.
 */
public class EditProfileActivity extends BaseActivity {

    /**
     * Set from the extra or replaced by each server response; showUser reads it and needs it
     * non-null.
     */
    private User user;
    private PhotoView headView;
    private TextView nickView;
    private TextView signView;
    private TextView phoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        EventBus.getDefault().register(this);
        headView = findViewById(R.id.iv_head);
        nickView = findViewById(R.id.tv_nick);
        signView = findViewById(R.id.tv_sign);
        phoneView = findViewById(R.id.tv_phone);
        ((TextView) findViewById(R.id.tv_idx)).setText(getString(R.string.idx, AppHolder.getInstance().getUserIdx()));
        // The tap acts only while the stored UserInfo says the phone is unverified. This reads
        // AppHolder's copy, not the user field, so the view text and the tap can disagree.
        phoneView.setOnClickListener(v -> {
            if (!AppHolder.getInstance().getUserInfo().isPhoneVerification()) {
                startActivity(new Intent(this, PhoneActivity.class).putExtra("phone_action", "bind"));
            }
        });
        user = (User) getIntent().getSerializableExtra("user");
        // With no extra the views stay empty until the request returns.
        if (user == null) {
            requestUserInfo();
        } else {
            showUser();
        }
    }

    private void showUser() {
        headView.setImage(user.getPhoto());
        nickView.setText(user.getScreenName());
        // An empty title or phone number shows a prompt string in its place instead of a blank.
        signView.setText(TextUtils.isEmpty(user.getMyTitle()) ? getString(R.string.introduction) : user.getMyTitle());
        phoneView.setText(TextUtils.isEmpty(user.getPhoneNum()) ? getString(R.string.bind_phone) : user.getPhoneNum());
    }

    /**
     * The same request as the me page's, with the stored password.
     */
    private void requestUserInfo() {
        UserInfo userInfo = AppHolder.getInstance().getUserInfo();
        String password = userInfo.getPassword();
        // The query string is built first, then the password is run through HashUtil.hash and
        // CryptoUtil.encode, and the whole string is encrypted into the single "param" field.
        String params = "" + userInfo.getUserName() + "&userIdx=" + userInfo.getIdx() + "&cache=false" + "&pType=" + 1
                + "&password=" + CryptoUtil.encode(HashUtil.hash(password));
        // RxLife.asOnMain delivers the result on the main thread and ends the subscription with
        // this activity. Errors only print a stack trace, so a failed reload leaves the old values
        // on screen.
        HttpRequest.post("v2_5_7/user/getUserInfo.aspx").setApiDomain().add("param", CryptoUtil.encrypt(params))
                .asObject(User.class).as(RxLife.asOnMain(this))
                .subscribe(u -> {
                    user = u;
                    showUser();
                }, Throwable::printStackTrace);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEditSign event) {
        requestUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEditNick event) {
        requestUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventAuthAction event) {
        requestUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBindPhone event) {
        // Only a successful bind updates the text; the user field keeps its old phone number.
        if (event.isBindPhone()) {
            phoneView.setText(event.getPhone());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventHeadStatus event) {
        requestUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventNickStatus event) {
        requestUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
