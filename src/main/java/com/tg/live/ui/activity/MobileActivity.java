package com.tg.live.ui.activity;

import android.view.Window;

import com.tg.live.util.DensityUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the full-screen pages (home, live room, voice room): content under a transparent status
 * bar, and requests that are disposed of with the page.
 */
public class MobileActivity extends BaseActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Subclasses call this with their own window.
     */
    protected void initStatusBar(Window window) {
        DensityUtil.setupWindow(window);
    }

    protected void addDisposable(Disposable... disposable) {
        disposables.addAll(disposable);
    }

    @Override
    protected void onDestroy() {
        // clear() disposes every added request and leaves the container usable. It runs before the
        // base class tears down.
        disposables.clear();
        super.onDestroy();
    }
}
