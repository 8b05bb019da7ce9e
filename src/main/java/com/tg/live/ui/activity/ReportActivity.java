/*
 * Sends the trimmed text from the input to the suggestion endpoint in one GET request. A response
 * closes the page; an error shows its message as a toast.
 */
package com.tg.live.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.BaseData;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.ToastUtils;
import com.tg.live.util.UrlBuilder;

import http.client.request.HttpRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Reports a user from the user card: the text goes to the complaint endpoint and the page closes
 * once it is accepted.
 */
public class ReportActivity extends BaseActivity {

    private EditText input;

    @Override
    public String getTitleText() {
        return getString(R.string.complaint_and_advice);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        input = findViewById(R.id.et_report);
        findViewById(R.id.bt_report).setOnClickListener(v -> send());
    }

    private void send() {
        String msg = input.getText().toString().trim();
        // Input of only whitespace trims to empty and is refused before any request is made.
        if (msg.length() == 0) {
            ToastUtils.show(getString(R.string.room_can_not_send_empty_message));
            return;
        }
        // The user index goes through encryptBase64 as the token, the text is base64-encoded, and
        // the device model is sent as mobiletype. observeOn moves both callbacks to the main
        // thread so finish and the toast run there.
        HttpRequest.get(DomainConfig.bizUrl("/mobile/SaveSuggestion.aspx?"))
                .add("token", UrlBuilder.encryptBase64(String.valueOf(AppHolder.getInstance().getUserIdx())))
                .add("content", UrlBuilder.base64Encode(msg))
                .add("mobiletype", Build.MODEL)
                .asObject(BaseData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> finish(), e -> ToastUtils.show(e.getMessage()));
    }
}
