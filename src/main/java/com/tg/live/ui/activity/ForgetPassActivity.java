package com.tg.live.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.drip.live.R;
import com.tg.live.entity.ForgetUserInfo;
import com.tg.live.entity.event.CodeEvent;
import com.tg.live.ui.module.voice.viewmodel.ForgetPwdViewModel;
import com.tg.live.ui.view.SimpleInputView;
import com.tg.live.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Gets a login password back: the account (user index) is looked up first, a code goes to its
 * bound phone, and the code with the new password resets it; the page closes when that succeeds.
 */
public class ForgetPassActivity extends BaseActivity {

    private ForgetPwdViewModel viewModel;
    private SimpleInputView accountInput;
    private SimpleInputView codeInput;
    private SimpleInputView passwordInput;
    private ForgetUserInfo account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindContentView(R.layout.activity_forget_pass);
        EventBus.getDefault().register(this);
        accountInput = findViewById(R.id.input_account);
        codeInput = findViewById(R.id.input_code);
        // The hint doubles as the message shown for a missing code.
        codeInput.getEditTextView().setHint(R.string.code_format_zero);
        passwordInput = findViewById(R.id.input_password);
        viewModel = new ViewModelProvider(this).get(ForgetPwdViewModel.class);
        // The account found sends its code at once.
        viewModel.getUserInfoLive().observe(this, info -> {
            // Stored before the code is sent, so confirm() can use the account's userid and phone.
            account = info;
            viewModel.verifyPhone(info.getPhoneNum());
            codeInput.startCountDown();
        });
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
        // A null account means no lookup has succeeded since the last code request.
        if (account == null || TextUtils.isEmpty(code)) {
            ToastUtils.show(R.string.code_format_zero);
            return;
        }
        // The password must be 6 to 20 characters inclusive. It is not trimmed, so spaces count.
        if (password.length() < 6 || password.length() > 20) {
            ToastUtils.show(R.string.password_length_tip);
            return;
        }
        // The account text is read again here, while userid and phone come from the lookup.
        viewModel.findBackPwdSecond(accountInput.getEditTxt().trim(), account.getUserid(), code,
                account.getPhoneNum(), password);
    }

    /**
     * The code button was tapped: the account is looked up, then its phone gets the code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeEvent event) {
        String idx = accountInput.getEditTxt().trim();
        if (TextUtils.isEmpty(idx)) {
            ToastUtils.show(R.string.account_hint);
            return;
        }
        // Cleared so a code from an earlier lookup can't be confirmed against a newly typed
        // account.
        account = null;
        viewModel.findBackPwdFirst(idx);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
