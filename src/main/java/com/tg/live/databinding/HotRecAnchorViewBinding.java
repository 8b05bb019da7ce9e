/*
 * Wraps the anchor card root and its one HomeAnchorView, which mapBindings places in slot 1 and
 * the constructor exposes as anchorView. No variable is accepted and executeBindings only clears
 * the dirty flag, so the binding itself never writes to the view.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drip.live.R;
import com.tg.live.ui.view.HomeAnchorView;

/**
 * Binds hot_rec_anchor_view, the anchor card of the home carousel (included by hot_anchor_item):
 * the anchor's live preview, which the adapter and the fragment drive.
 */
public class HotRecAnchorViewBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.anchor_view, 1);
    }

    /**
     * Final and set once in the constructor, so the same view object serves for the binding's
     * whole life.
     */
    public final HomeAnchorView anchorView;

    private long mDirtyFlags = -1L;

    public HotRecAnchorViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private HotRecAnchorViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Cast from slot 1 to match the id table entry; a view of another type under that id would
        // throw here.
        this.anchorView = (HomeAnchorView) bindings[1];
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused, so setting a variable never schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
