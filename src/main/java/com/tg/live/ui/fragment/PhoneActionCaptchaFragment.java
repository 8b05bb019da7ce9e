/*
 * Second step of registering or binding a phone: the user enters the SMS captcha sent for the
 * phone number passed in arguments. In "register" mode a password is also required, and the
 * captcha is checked with an RSA-encrypted POST. On success a PhoneAction for step 2 is posted on
 * EventBus. Any other action binds the phone to the logged-in user through a GET carrying the
 * user's token, updates the local UserInfo, notifies the socket, posts EventBindPhone and finishes
 * the activity. A CaptchaCountDownListener that starts with the view blocks the resend button
 * until its countdown ends.
 */
package com.tg.live.ui.fragment;

import http.client.request.HttpRequest;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drip.live.R;
import com.google.android.material.textfield.TextInputLayout;
import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseFragment;
import com.tg.live.crypto.RsaUtil;
import com.tg.live.entity.PhoneAction;
import com.tg.live.entity.PhoneBindResponse;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.event.EventBindPhone;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.util.CaptchaCountDownListener;
import com.tg.live.util.NoSpaceInputFilter;
import com.tg.live.util.SimpleTextWatcher;
import com.tg.live.util.TextFormatter;
import com.tg.live.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * 注册/绑定手机第二步：填写验证码
 */
public class PhoneActionCaptchaFragment extends BaseFragment implements View.OnClickListener {

    /**
     * action and phone come from arguments. password mirrors the password field on every text
     * change in register mode.
     */
    private String action, phone, password;
    private TextView resendButton;
    private EditText captchaInput;
    private TextInputLayout passwordLayout;
    private EditText passwordInput;
    private CaptchaCountDownListener countDownListener;
    /**
     * passwordValid is set only by validatePassword. resendPending follows the countdown and
     * blocks sendCaptcha while true.
     */
    private boolean passwordValid, resendPending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phone_step2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView phone_num = view.findViewById(R.id.phone_num);
        captchaInput = view.findViewById(R.id.captcha);
        resendButton = view.findViewById(R.id.resend);
        TextView next = view.findViewById(R.id.next);
        passwordLayout = view.findViewById(R.id.password_layout);
        passwordInput = view.findViewById(R.id.password);
        resendButton.setOnClickListener(this);
        next.setOnClickListener(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            action = arguments.getString("phone_action");
            phone = arguments.getString("phone");
            phone_num.setText(TextFormatter.formatPhoneNumber(phone));
            if (action.equals("register")) {
                // Both watchers reread the password and revalidate it. Typing a captcha first,
                // with an empty password (length 0, below 6), therefore already shows the length
                // error.
                captchaInput.addTextChangedListener(new SimpleTextWatcher(captchaInput, passwordInput, next) {
                    @Override
                    public void onTextChanged() {
                        password = passwordInput.getText().toString();
                        validatePassword();
                    }
                });
                // Together with the 6 character minimum in validatePassword, this limits passwords
                // to 6 to 15 characters.
                passwordInput.setFilters(new InputFilter[]{new NoSpaceInputFilter(), new InputFilter.LengthFilter(15)});
                passwordInput.addTextChangedListener(new SimpleTextWatcher(captchaInput, passwordInput, next) {
                    @Override
                    public void onTextChanged() {
                        password = passwordInput.getText().toString();
                        validatePassword();
                    }
                });
            } else {
                // Bind mode hides the password field and watches only the captcha.
                passwordInput.setVisibility(View.GONE);
                next.setText(R.string.bind_phone);
                captchaInput.addTextChangedListener(new SimpleTextWatcher(captchaInput, null, next));
            }
        }
        countDownListener = new CaptchaCountDownListener() {
            @Override
            public void onCountDown(boolean pending, long time) {
                // While pending, the button is disabled and shows the remaining time formatted
                // into the resend string. When it ends, the button is enabled again.
                resendPending = pending;
                if (pending) {
                    resendButton.setEnabled(false);
                    resendButton.setText(getString(R.string.resend, time));
                } else {
                    resendButton.setEnabled(true);
                    resendButton.setText(R.string.resend_finish);
                }
            }
        };
        // The countdown starts as soon as the view exists, so resend stays blocked until the first
        // countdown ends.
        countDownListener.start();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The countdown is stopped on detach so it no longer updates this fragment's views.
        countDownListener.stop();
    }

    private void validatePassword() {
        // Example: "abc12" has length 5, so it is marked invalid and the layout shows the length
        // tip. "abc123" clears the error.
        if (password == null || password.length() < 6) {
            passwordValid = false;
            passwordLayout.setError(getString(R.string.password_length_tip));
        } else {
            passwordLayout.setError(null);
            passwordLayout.setErrorEnabled(false);
            passwordValid = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resend:
                // Taps during the countdown are ignored.
                if (!resendPending) {
                    sendCaptcha();
                }
                break;
            case R.id.next:
                if (action.equals("register")) {
                    if (passwordValid) {
                        // A password with a space, or one that TextFormatter.hasPattern flags
                        // after trimming, is refused before any request is sent.
                        if (password.contains(" ")) {
                            ToastUtils.show(R.string.contains_blank_tip);
                            return;
                        }
                        if (TextFormatter.hasPattern(password.trim())) {
                            ToastUtils.show(R.string.password_format_error);
                            return;
                        }
                        // Concatenating the null literal writes the text "null". The string is,
                        // for example,
                        // "userIdx=-1&userId=null&level=-1&number=<phone>&code=<captcha>&pType=4",
                        // and it is sent only in RSA-encrypted form as "param".
                        String plaintext = "userIdx=-1" + "&userId=" + null +
                                "&level=-1&number=" + phone +
                                "&code=" + captchaInput.getText().toString() +
                                "&pType=4";
                        addDisposable(HttpRequest.post("Api/PhoneBind/VerifyPhone.aspx")
                                .build()
                                .addParam("param", RsaUtil.encrypt(plaintext,
                                        RsaUtil.loadPublicKey("<RSAKeyValue><Modulus>oH9sd5tNPvHlxheTDO6la4PNDIkjK+O8H09InH5dzi5o7z33R0uRvga0+uSeohjzLj5tfoObhw2yC38tTRQ8IKB3TY1AT0q0QweSVZkYRmWRjkEwz7wZPL4S6osu8N4Q3Kmynmg7M9ZtbkyJ+2dgWARP4zU8tOdbKqoFb35D5ik=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>")))
                                .parseAs(PhoneBindResponse.class)
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(PhoneActionCaptchaFragment::parseVerifyResponse)
                                .as(RxLife.as(this))
                                .subscribe(this::onRegisterSuccess, PhoneActionCaptchaFragment::onRegisterError));
                    } else {
                        // When the password is not yet valid, validation is run again so the error
                        // becomes visible instead of sending.
                        validatePassword();
                    }
                } else {
                    String captcha = captchaInput.getText().toString();
                    // Bind mode checks the captcha locally first. See checkCaptcha for the
                    // accepted lengths.
                    if (!checkCaptcha(captcha))
                        return;
                    UserInfo userInfo = AppHolder.getInstance().getUserInfo();
                    // Unlike register mode, the bind request is a GET with plain parameters that
                    // include the user's token, and it uses pType 3.
                    addDisposable(HttpRequest.get("Api/PhoneBind/VerifyPhone.aspx")
                            .build()
                            .addParam("userIdx", userInfo.getIdx())
                            .addParam("userId", userInfo.getUserName())
                            .addParam("level", userInfo.getLevel())
                            .addParam("number", phone)
                            .addParam("code", captcha)
                            .addParam("pType", 3)
                            .addParam("key", userInfo.getToken())
                            .parseAs(PhoneBindResponse.class)
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(PhoneActionCaptchaFragment::parseBindResponse)
                            .as(RxLife.as(this))
                            .subscribe(it -> onBindSuccess(userInfo, it), PhoneActionCaptchaFragment::onBindError));
                }
                break;
            default:
                break;
        }
    }

    private static String parseVerifyResponse(PhoneBindResponse response) throws Exception {
        if (!response.isSuccess()) {
            // Failure carries the server's message in the IOException. Success returns that
            // message.
            throw new IOException(response.getMsg());
        }
        return response.getMsg();
    }

    private void onRegisterSuccess(String msg) throws Exception {
        // The countdown is stopped before the step-2 event carrying phone, captcha and password is
        // posted for the next step.
        countDownListener.stop();
        PhoneAction phoneAction = new PhoneAction();
        phoneAction.setPhone(phone);
        phoneAction.setAction("register");
        phoneAction.setCaptcha(captchaInput.getText().toString());
        phoneAction.setPassword(password);
        phoneAction.setStep(2);
        EventBus.getDefault().post(phoneAction);
    }

    private static void onRegisterError(Throwable throwable) throws Exception {
        // Every failure, whether server refusal or network error, shows the same wrong-captcha
        // tip, and the server message is dropped.
        ToastUtils.show(R.string.wrong_captcha);
    }

    private static String parseBindResponse(PhoneBindResponse response) throws Exception {
        if (!response.isSuccess()) {
            throw new IOException(response.getMsg());
        }
        return response.getMsg();
    }

    private void onBindSuccess(UserInfo userInfo, String msg) throws Exception {
        ToastUtils.show(msg);
        countDownListener.stop();
        EventBindPhone eventBindPhone = new EventBindPhone();
        // The local UserInfo is updated before the event is posted, so subscribers already see the
        // bound phone.
        userInfo.setPhoneVerification(true);
        userInfo.setAllPhoneNum(phone);
        eventBindPhone.setPhone(phone);
        eventBindPhone.setBindPhone(true);
        // The socket is told with the user's index before the activity is closed.
        BaseSocket.getInstance().sendMsg(130021, 3, AppHolder.getInstance().getUserIdx());
        EventBus.getDefault().post(eventBindPhone);
        getActivity().finish();
    }

    private static void onBindError(Throwable throwable) throws Exception {
        // This shows either the server's message taken from the IOException or the network error's
        // own message.
        ToastUtils.show(throwable.getMessage());
    }

    private boolean checkCaptcha(String captcha) {
        // Accepted captchas are 1 to 8 characters. "123456" passes, "" shows the zero-length tip,
        // and nine characters show the format error. Null and over-length share one message.
        if (captcha == null || captcha.length() > 8) {
            ToastUtils.show(R.string.code_format_err);
            return false;
        } else if (captcha.length() == 0) {
            ToastUtils.show(R.string.code_format_zero);
            return false;
        }
        return true;
    }

    /**
     * 注册/绑定手机再次请求发送验证码
     */
    private void sendCaptcha() {
        // Same encrypted request form as registration, but with pType 2 and the text "null" as the
        // code.
        String plaintext = "userIdx=-1" + "&userId=" + null +
                "&level=-1&number=" + phone +
                "&code=" + null +
                "&pType=2";
        addDisposable(HttpRequest.post("Api/PhoneBind/VerifyPhone.aspx")
                .build()
                .addParam("param", RsaUtil.encrypt(plaintext,
                        RsaUtil.loadPublicKey("<RSAKeyValue><Modulus>oH9sd5tNPvHlxheTDO6la4PNDIkjK+O8H09InH5dzi5o7z33R0uRvga0+uSeohjzLj5tfoObhw2yC38tTRQ8IKB3TY1AT0q0QweSVZkYRmWRjkEwz7wZPL4S6osu8N4Q3Kmynmg7M9ZtbkyJ+2dgWARP4zU8tOdbKqoFb35D5ik=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>")))
                .toVoid()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResendSuccess((String) o);
                    }

                    public void onResendSuccess(String msg) {
                        ToastUtils.show(R.string.resend_success);
                        // A successful resend shows a toast and restarts the countdown, which
                        // blocks the button again.
                        countDownListener.start();
                    }
                }, PhoneActionCaptchaFragment::onSendCaptchaError));
    }

    private static void onSendCaptchaError(Throwable throwable) throws Exception {
        // Shows the error's message, and the countdown stays stopped so the user can retry at
        // once.
        ToastUtils.show(throwable.getMessage());
    }

}
