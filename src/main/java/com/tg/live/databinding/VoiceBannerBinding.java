/*
 * Abstract binding that exposes the banner view of a list row; a subclass finds the
 * ConvenientBanner in its layout and passes it in with the local field count.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.ConvenientBanner;

/**
 * The banner row of the voice room list.
 */
public abstract class VoiceBannerBinding extends ViewDataBinding {
    public final ConvenientBanner banner;

    protected VoiceBannerBinding(Object bindingComponent, View root, int localFieldCount
            , ConvenientBanner banner) {
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
    }
}
