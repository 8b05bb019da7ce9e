/*
 * Collects a phone number as the first step of registering or binding. onNext checks the format
 * and sends an encrypted request asking the server to send a code. On success it posts a
 * PhoneAction with the argument's action, the number and step 1 on the default EventBus; on
 * failure it toasts the error. The request is added to the fragment's disposables and tied to its
 * lifecycle.
 */
package com.tg.live.ui.fragment;

import http.client.request.HttpRequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drip.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.base.BaseFragment;
import com.tg.live.crypto.RsaUtil;
import com.tg.live.entity.PhoneAction;
import com.tg.live.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册/绑定手机第一步：填写手机号。A code is sent to the number, then PhoneActivity moves to step 1
 * (code entry) on the posted PhoneAction.
 */
public class PhoneInputFragment extends BaseFragment {

    /**
     * The "phone_action" argument, read in onViewCreated and echoed back unchanged in the posted
     * PhoneAction.
     */
    private String action;
    private EditText phoneInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phone_step1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The fragment needs arguments; getArguments is used without a null check.
        action = getArguments().getString("phone_action");
        phoneInput = view.findViewById(R.id.phone);
        view.findViewById(R.id.next).setOnClickListener(v -> onNext());
    }

    private void onNext() {
        // Surrounding spaces are trimmed first, so " 12345678901 " passes, while "+112345678901"
        // (13 characters) fails the length check; only length and the first character are checked,
        // not that the rest are digits.
        String phone = phoneInput.getText().toString().trim();
        // An 11-digit number starting with 1, as the login screen takes a phone number.
        if (phone.length() != 11 || phone.charAt(0) != '1') {
            ToastUtils.show(R.string.phone_format_err);
            return;
        }
        // The same encrypted request the code step sends again on resend (pType 2 sends a code).
        String plaintext = "userIdx=-1" + "&userId=" + null +
                "&level=-1&number=" + phone +
                "&code=" + null +
                "&pType=2";
        // The plaintext is RSA-encrypted with a public key given as XML modulus and exponent and
        // sent as the single "param" field; toVoid drops the reply body, so only success or
        // failure matters.
        addDisposable(HttpRequest.post("Api/PhoneBind/VerifyPhone.aspx")
                .build()
                .addParam("param", RsaUtil.encrypt(plaintext,
                        RsaUtil.loadPublicKey("<RSAKeyValue><Modulus>oH9sd5tNPvHlxheTDO6la4PNDIkjK+O8H09InH5dzi5o7z33R0uRvga0+uSeohjzLj5tfoObhw2yC38tTRQ8IKB3TY1AT0q0QweSVZkYRmWRjkEwz7wZPL4S6osu8N4Q3Kmynmg7M9ZtbkyJ+2dgWARP4zU8tOdbKqoFb35D5ik=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>")))
                .toVoid()
                .as(RxLife.asOnMain(this))
                .subscribe(o -> onCodeSent(phone), PhoneInputFragment::onSendCodeError));
    }

    /**
     * Shows the exception's message and leaves the user on this step to try again.
     */
    private static void onSendCodeError(Throwable throwable) throws Exception {
        ToastUtils.show(throwable.getMessage());
    }

    /**
     * Runs only after the server accepted the request, so step 1 is never posted without a code
     * having been sent.
     */
    private void onCodeSent(String phone) {
        PhoneAction phoneAction = new PhoneAction();
        phoneAction.setAction(action);
        phoneAction.setPhone(phone);
        phoneAction.setStep(1);
        EventBus.getDefault().post(phoneAction);
    }
}
