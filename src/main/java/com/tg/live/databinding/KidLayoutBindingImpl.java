/*
 * Concrete binding for the web-view layout. mapBindings finds the root and the web view, and the
 * constructor passes the web view up, tags the root and marks itself dirty. The layout has no
 * variables, so executeBindings only clears that mark.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Binds kid_layout.
 */
public class KidLayoutBindingImpl extends KidLayoutBinding {

    /**
     * Id-to-slot map: the web view lands in slot 1 of the bindings array, and slot 0 holds the
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.web_view, 1);
    }

    private long mDirtyFlags = -1L;

    public KidLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private KidLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (WebView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the single dirty bit. It replaces the initial -1L and stays set until
            // executeBindings zeroes it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
