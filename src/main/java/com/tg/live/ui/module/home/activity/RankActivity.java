package com.tg.live.ui.module.home.activity;

import android.os.Bundle;

import com.tg.live.ui.activity.WebActivity;

/**
 * The home rank page: the web page WebActivity shows for the "web_home_rank" type.
 */
public class RankActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be set before super.onCreate, which is where WebActivity reads web_type.
        getIntent().putExtra("web_type", "web_home_rank");
        super.onCreate(savedInstanceState);
    }
}
