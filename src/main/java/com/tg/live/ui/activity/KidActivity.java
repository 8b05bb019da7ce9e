/*
 * Hosts pages run by KidSdk. onCreate passes the launch intent and this activity, as a KidView, to
 * KidSdk, which then uses the fragment manager, the R.id.fragment container and the toolbar and
 * title callbacks here.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.drip.live.R;
import com.zalveren.kid.KidSdk;
import com.zalveren.kid.view.KidView;

public class KidActivity extends BaseActivity implements KidView {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kid);
        KidSdk.INSTANCE.attach(getIntent(), this);
    }

    @Override
    public FragmentManager getHostFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public void setToolbarVisible(boolean visable) {
        if (visable) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTitle(String title) {
        setTitle(title);
    }

    @Override
    public int getContainerId() {
        return R.id.fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button takes the same path as the system back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back takes effect only when KidSdk says this intent's page can go back; otherwise the
        // press is ignored.
        if (KidSdk.INSTANCE.canGoBack(getIntent())) {
            super.onBackPressed();
        }
    }

}
