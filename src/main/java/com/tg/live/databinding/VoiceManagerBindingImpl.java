/*
 * Concrete binding that finds the RecyclerView by id and gives it to VoiceManagerBinding; it
 * accepts no variables, so its rebind only clears a dirty bit.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;

/**
 * Binds voice_manager; the dialog fills the list itself.
 */
public class VoiceManagerBindingImpl extends VoiceManagerBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The list takes slot 1, making the mapBindings array length 2, with the root at slot 0.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    private long mDirtyFlags = -1L;

    public VoiceManagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private VoiceManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view at that id that is not a RecyclerView fails this cast with ClassCastException.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]);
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
        // No variables exist here, so every id is rejected.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
