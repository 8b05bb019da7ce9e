/*
 * Finds the gift image, win count and action views and hands them to WinMultipleItemBinding;
 * setWin stores the win, marks bit 0x1, notifies listeners of variable 6 and schedules a rebind,
 * while executeBindings just clears the flags.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tg.live.entity.LuckyWin;

/**
 * Binds item_win_multiple; the adapter sets the win and fills the views itself.
 */
public class ItemWinMultipleBinding extends WinMultipleItemBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.gift_image, 1);
        sViewsWithIds.put(R.id.win_count_text, 2);
        sViewsWithIds.put(R.id.action_view, 3);
    }

    /**
     * Bit 0x1 is set by setWin and 0x2 by invalidateAll; after construction the word holds 0x2
     * until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    public ItemWinMultipleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemWinMultipleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3, the action view, comes first and then slots 1 and 2, matching the base
        // constructor's order rather than the id table.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (ImageView) bindings[1]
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
        // Any id but 6 returns false; for 6 the value is cast to LuckyWin, so another type throws
        // ClassCastException, while null is stored as it is.
        if (6 == variableId) {
            setWin((LuckyWin) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setWin(LuckyWin win) {
        this.mWin = win;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
