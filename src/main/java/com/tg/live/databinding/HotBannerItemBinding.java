/*
 * Wraps the hot banner item's root and its single banner view for a binding with no variables.
 * mapBindings fills a two-slot array, and slot 1 becomes the ConvenientBanner passed to the base
 * class. The dirty flag only records that a rebind was asked for, since executeBindings sets
 * nothing on any view.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tg.live.ui.view.ConvenientBanner;

/**
 * Binds hot_banner_item.
 */
public class HotBannerItemBinding extends VoiceBannerBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.banner, 1);
    }

    private long mDirtyFlags = -1L;

    public HotBannerItemBinding(DataBindingComponent bindingComponent, View root) {
        // Size 2 covers the root in slot 0 and the banner in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private HotBannerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConvenientBanner) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock the writers take, so a flag set on another thread is seen
            // here.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
