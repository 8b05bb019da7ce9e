/*
 * Finds the row's views by id in the inflated tree and passes them to ItemMeGuardBinding, then
 * runs a dirty-flag cycle that has no variable behind it, so executeBindings only clears the flags
 * and callers write to the views directly.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.HeadFrameView;

/**
 * Binds item_me_guard.
 */
public class ItemMeGuardBindingImpl extends ItemMeGuardBinding {

    /**
     * Maps each view id to its slot in the array mapBindings fills; slot 0 is the root, so the ids
     * take 1 to 7 and the array size passed below is 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.head_frame, 2);
        sViewsWithIds.put(R.id.guard_icon, 3);
        sViewsWithIds.put(R.id.guard_name, 4);
        sViewsWithIds.put(R.id.my_name, 5);
        sViewsWithIds.put(R.id.level_view, 6);
        sViewsWithIds.put(R.id.surplus_tip, 7);
    }

    private long mDirtyFlags = -1L;

    public ItemMeGuardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ItemMeGuardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order, so each cast must pick
        // the slot its id got in sViewsWithIds, e.g. headFrame is the fourth argument but comes
        // from slot 2.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (HeadFrameView) bindings[2]
                , (GradeLevelView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 0x1 is the only flag; it stays set until executeBindings runs.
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
