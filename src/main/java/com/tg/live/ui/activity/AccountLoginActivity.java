package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.drip.live.R;
import com.tg.live.entity.event.EventAccountLogin;

import org.greenrobot.eventbus.EventBus;

/**
 * Account and password login: the typed credentials go to the login dialog as an
 * EventAccountLogin and back to the opener as the result extras "success", "account" and
 * "password" (request code 8886).
 */
public class AccountLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);
        EditText account = findViewById(R.id.username);
        EditText password = findViewById(R.id.password);
        findViewById(R.id.login_account).setOnClickListener(v -> {
            String name = account.getText().toString();
            String pass = password.getText().toString();
            // An empty field leaves the screen open with no message.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pass)) {
                return;
            }
            // The dialog gets the credentials through the event, and the opener gets them through
            // the result, both before this screen closes.
            EventBus.getDefault().post(new EventAccountLogin(name, pass));
            Intent data = new Intent();
            // "success" is the string "1", not a boolean.
            data.putExtra("success", "1");
            data.putExtra("account", name);
            data.putExtra("password", pass);
            setResult(RESULT_OK, data);
            finish();
        });
    }

    @Override
    public String getTitleText() {
        return getString(R.string.login);
    }
}
