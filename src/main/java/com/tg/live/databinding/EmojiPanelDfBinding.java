/*
 * Finds the pager and indicator container of the emoji panel layout by id and passes them to the
 * superclass. It declares no variables, so a binding pass only clears the invalidate-all flag.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.drip.live.R;

/**
 * Binds emoji_panel_df.
 */
public class EmojiPanelDfBinding extends EmojiPanelBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The pager takes slot 1 and the indicator container slot 2. Slot 0 holds the root, which
        // gives the 3-slot array below.
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.indicator_group, 2);
    }

    private long mDirtyFlags = -1L;

    public EmojiPanelDfBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private EmojiPanelDfBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes first because the superclass takes the container before the pager.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[2]
                , (ViewPager) bindings[1]);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind. Clearing the flags makes hasPendingBindings return false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
