/*
 * Finds the root, avatar_image and frame_image through mapBindings and passes the last two up to
 * HeadFrameViewBinding. There are no variables, so a rebind only clears the dirty flag that the
 * constructor's invalidateAll sets.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.PhotoView;

/**
 * Binds head_framw_view.
 */
public class HeadFramwViewBinding extends HeadFrameViewBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers must match the casts in the private constructor: slot 1 is cast to
        // CircleImageView and slot 2 to PhotoView. A mismatch fails with a ClassCastException when
        // the binding is built.
        sViewsWithIds.put(R.id.avatar_image, 1);
        sViewsWithIds.put(R.id.frame_image, 2);
    }

    private long mDirtyFlags = -1L;

    public HeadFramwViewBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the slot count: the root at 0 plus the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private HeadFramwViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CircleImageView) bindings[1]
                , (PhotoView) bindings[2]);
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
        // No variable ids are accepted, so this always answers false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
