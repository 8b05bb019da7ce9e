package com.tg.live.ui.activity;

import android.os.Bundle;

import com.drip.live.R;
import com.tg.live.util.DomainConfig;

/**
 * The user agreement, shown by WebActivity as a document page (no share menu for this title).
 */
public class RegisterClauseActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, because WebActivity reads these extras there.
        getIntent().putExtra("web_type", "web_ad");
        getIntent().putExtra("web_title", getString(R.string.user_doc));
        getIntent().putExtra("web_url", DomainConfig.mobileUrl("9158UserAgreement/index.html"));
        super.onCreate(savedInstanceState);
    }
}
