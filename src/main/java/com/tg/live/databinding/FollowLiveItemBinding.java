/*
 * Finds the cover, name, audience count and lock views of a live room item by id and gives them to
 * the superclass. It declares no variables, so setVariable rejects every id and the binding pass
 * only clears the invalidate-all flag.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tg.live.ui.view.PhotoView;

/**
 * Binds follow_live_item.
 */
public class FollowLiveItemBinding extends FollowLiveItemBindingBase {

    /**
     * The slots are cover 1, name 2, all_num 3 and lock 4. Slot 0 is the root, so the array has 5
     * entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cover, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.all_num, 3);
        sViewsWithIds.put(R.id.lock, 4);
    }

    private long mDirtyFlags = -1L;

    public FollowLiveItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FollowLiveItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the superclass order allNum, cover, lock, name, which is slots
        // 3, 1, 4, 2. Changing either side means keeping this mapping in step.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (PhotoView) bindings[1]
                , (ImageView) bindings[4]
                , (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a pass; with no variables, that pass only resets the flag.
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
