/*
 * Registers an account from the phone, code and password passed in as arguments. Tapping next
 * posts them and parses the reply as PhoneBindResponse. An unsuccessful reply becomes an
 * IOException, so a server refusal and a network failure both reach the same error toast. On
 * success the server's message is toasted and the host activity finishes.
 */
package com.tg.live.ui.fragment;

import http.client.request.HttpRequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drip.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.base.BaseFragment;
import com.tg.live.entity.PhoneBindResponse;
import com.tg.live.util.TextFormatter;
import com.tg.live.util.ToastUtils;

import java.io.IOException;

/**
 * 注册第三步：the phone number, its verified code and the chosen password create the account; on
 * success the screen closes and the user signs in with the phone number.
 */
public class RegisterFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phone_step3, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // The number is shown formatted but sent as given; captcha and password are read from
        // arguments at tap time.
        String phone = arguments.getString("phone");
        ((TextView) view.findViewById(R.id.phone_num)).setText(TextFormatter.formatPhoneNumber(phone));
        view.findViewById(R.id.next).setOnClickListener(v -> register(phone,
                arguments.getString("captcha"), arguments.getString("password")));
    }

    private void register(String phone, String captcha, String password) {
        // Added to the fragment's disposables and bound to its lifecycle through RxLife, with
        // results handled on the main thread.
        addDisposable(HttpRequest.post("v3/user/phoneRegister.aspx")
                .build()
                .addParam("phonenum", phone)
                .addParam("code", captcha)
                .addParam("password", password)
                .parseAs(PhoneBindResponse.class)
                .map(RegisterFragment::parseResponse)
                .as(RxLife.asOnMain(this))
                .subscribe(this::onRegistered, RegisterFragment::onRegisterError));
    }

    /**
     * Throwing inside map moves the failure to the error path, where onRegisterError shows the
     * server's msg; on success the same msg becomes the toast text.
     */
    private static String parseResponse(PhoneBindResponse response) throws Exception {
        if (!response.isSuccess()) {
            throw new IOException(response.getMsg());
        }
        return response.getMsg();
    }

    private void onRegistered(String msg) {
        ToastUtils.show(msg);
        // Finishes the host activity, not just this fragment.
        getActivity().finish();
    }

    private static void onRegisterError(Throwable throwable) throws Exception {
        // For a refused registration this is the server's msg carried by the IOException.
        ToastUtils.show(throwable.getMessage());
    }
}
