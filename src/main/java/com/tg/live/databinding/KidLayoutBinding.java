/*
 * Abstract binding whose one public field is the web view; the implementing subclass finds that
 * view and hands it to the constructor.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tencent.smtt.sdk.WebView;

/**
 * The web view of the teen mode page.
 */
public abstract class KidLayoutBinding extends ViewDataBinding {
    public final WebView webView;

    protected KidLayoutBinding(Object bindingComponent, View root, int localFieldCount
            , WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
    }
}
