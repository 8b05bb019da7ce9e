/*
 * Abstract view-binding base that holds one non-null ConvenientBanner reference, passed in by a
 * subclass along with the binding component and root and fixed after construction.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BannerBindingBase extends ViewDataBinding {

    @NonNull
    public final com.tg.live.ui.view.ConvenientBanner banner;

    protected BannerBindingBase(final Object bindingComponent, final View root, final int localFieldCount
            , com.tg.live.ui.view.ConvenientBanner banner
    ) {
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
    }
}
