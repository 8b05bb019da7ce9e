/*
 * Wraps the binding of an included hot_rec_anchor_view. mapBindings creates the child binding for
 * the include and stores it in slot 1, which becomes anchorCard. Invalidation, the pending check
 * and each binding pass are all forwarded to that child, so one rebind of this item also covers
 * the card.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drip.live.R;

/**
 * Binds hot_anchor_item; the adapter fills the anchor card itself.
 */
public class HotAnchorItemBindingImpl extends HotAnchorItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // For the root at slot 0, the hot_rec_anchor_view include gets its binding stored in slot
        // 1. IncludedLayouts is sized 2 to cover both slots.
        sIncludes.setIncludes(0, new String[]{"hot_rec_anchor_view"}, new int[]{1}, new int[]{R.layout.hot_rec_anchor_view});
    }

    private long mDirtyFlags = -1L;

    public HotAnchorItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private HotAnchorItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (HotRecAnchorViewBinding) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Forwards the invalidation so the card's own flags are set too; otherwise its views would
        // not be rebound.
        anchorCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Once this binding is clean, the answer comes from the card, so a pending change in the
        // child still counts.
        return anchorCard.hasPendingBindings();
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
        // Runs the card's pending bindings inside this same pass.
        executeBindingsOn(anchorCard);
    }
}
