/*
 * Uses ForgetPwdViewModel for both steps, each with the stored user's full phone number. The code
 * request runs in onEvent(CodeEvent) and the password set runs in confirm. Only the result
 * LiveData is observed: true closes the page, false leaves it open for another try. The bus
 * registration in onCreate and removal in onDestroy let the code button reach this page.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.event.CodeEvent;
import com.tg.live.ui.module.voice.viewmodel.ForgetPwdViewModel;
import com.tg.live.ui.view.SimpleInputView;
import com.tg.live.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sets the second (safe box) password: a code is sent to the bound phone, and the code with the
 * new password sets it; the page closes when the server accepts.
 */
public class SecondPassActivity extends BaseActivity {

    private ForgetPwdViewModel viewModel;
    private SimpleInputView codeInput;
    private SimpleInputView passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindContentView(R.layout.activity_second_pass);
        EventBus.getDefault().register(this);
        codeInput = findViewById(R.id.input_code);
        codeInput.getEditTextView().setHint(R.string.code_format_zero);
        passwordInput = findViewById(R.id.input_password);
        viewModel = new ViewModelProvider(this).get(ForgetPwdViewModel.class);
        // The observer is bound to this activity's lifecycle, so results arriving after it is
        // destroyed are not delivered.
        viewModel.getResultLive().observe(this, ok -> {
            if (ok) {
                finish();
            }
        });
        findViewById(R.id.bt_confirm).setOnClickListener(v -> confirm());
    }

    private void confirm() {
        String code = codeInput.getEditTxt().trim();
        String password = passwordInput.getEditTxt();
        // Checks run before any request: first a blank code, then the password length. The
        // password is not trimmed, so spaces count; for example, 5 or 21 characters show the
        // length tip, while 6 to 20 pass.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(R.string.code_format_zero);
            return;
        }
        if (password.length() < 6 || password.length() > 20) {
            ToastUtils.show(R.string.password_length_tip);
            return;
        }
        UserInfo user = AppHolder.getInstance().getUserInfo();
        // The user name and full phone number come from AppHolder's stored UserInfo, not from any
        // input on this page.
        viewModel.setSecondPwd(user.getUserName(), code, user.getAllPhoneNum(), password);
    }

    /**
     * The code button was tapped: the code goes to the bound phone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeEvent event) {
        // The countdown starts right after the request is made, without waiting for its result.
        viewModel.verifyPhone(AppHolder.getInstance().getUserInfo().getAllPhoneNum());
        codeInput.startCountDown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
