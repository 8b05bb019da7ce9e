/*
 * Turns four configured base URLs into host names and pings each through PingHelper.pingAsync.
 * Every output is appended to one text view. flatMap merges the ping streams, so outputs from
 * different hosts may interleave in arrival order rather than list order. RxLife.asOnMain delivers
 * them on the main thread and stops with the page.
 */
package com.tg.live.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.drip.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.PingHelper;

import io.reactivex.Observable;

/**
 * Network check (debug settings): pings the app's servers and shows each output as it comes.
 */
public class NetWorkCheckActivity extends BaseActivity {

    @Override
    public String getTitleText() {
        return getString(R.string.debug_network_check);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_check);
        TextView result = findViewById(R.id.tv_result);
        Observable.fromArray(DomainConfig.mobileBaseUrl, DomainConfig.roomBaseUrl, DomainConfig.liveBaseUrl,
                DomainConfig.payBaseUrl)
                .map(url -> Uri.parse(url).getHost())
                .flatMap(PingHelper::pingAsync)
                .as(RxLife.asOnMain(this))
                .subscribe(result::append);
    }
}
