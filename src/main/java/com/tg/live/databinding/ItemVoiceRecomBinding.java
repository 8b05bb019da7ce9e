/*
 * Finds the level, nickname and city views and hands them to FollowRecomItemBinding; setItem
 * stores the entry and marks it dirty, and the next executeBindings copies its city into the city
 * view, leaving the other two views to callers.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tg.live.entity.FollowRecom;
import com.tg.live.ui.view.AnchorLevelView;

/**
 * Binds item_voice_recom: shows the recommended anchor's city.
 */
public class ItemVoiceRecomBinding extends FollowRecomItemBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.anchor_level, 1);
        sViewsWithIds.put(R.id.nickname, 2);
        sViewsWithIds.put(R.id.city, 3);
    }

    /**
     * Bit 0x1 means the item changed and 0x2 is set by invalidateAll; either one makes
     * executeBindings refresh the city.
     */
    private long mDirtyFlags = -1L;

    public ItemVoiceRecomBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemVoiceRecomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AnchorLevelView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        if (6 == variableId) {
            setItem((FollowRecom) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setItem(FollowRecom item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the flags under one lock means that a setItem arriving while
            // the view is updated sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After construction the flags are 0x2, and a setItem makes them 0x3; 0x3 & 0x3 is
        // nonzero, so the city is written. A null item writes null, which empties the text.
        if ((dirtyFlags & 0x3L) != 0) {
            city.setText(mItem == null ? null : mItem.getCity());
        }
    }
}
