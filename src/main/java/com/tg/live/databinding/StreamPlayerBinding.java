/*
 * Binds a stream player layout whose nineteen child views are all found by id and handed to the
 * AbstractStreamBinding constructor. It holds no variables or listeners. The constructor maps
 * twenty slots, keeps the root ConstraintLayout in its own field and calls invalidateAll.
 * executeBindings only clears dirtyFlags.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.drip.live.R;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tg.live.ui.view.PhotoView;

public class StreamPlayerBinding extends AbstractStreamBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; invalidateAll narrows it to 0x1 and executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    static {
        // Ids map to slots 1 to 19, with slot 0 left for the root. For example, bt_mobile_num
        // fills slot 15 and tv_status fills slot 19.
        sViewsWithIds.put(R.id.pc_anchor_bg, 1);
        sViewsWithIds.put(R.id.ijk_layout, 2);
        sViewsWithIds.put(R.id.ijk_one, 3);
        sViewsWithIds.put(R.id.ijk_two, 4);
        sViewsWithIds.put(R.id.ijk_three, 5);
        sViewsWithIds.put(R.id.ll_small, 6);
        sViewsWithIds.put(R.id.ijk_small, 7);
        sViewsWithIds.put(R.id.ijk_s1, 8);
        sViewsWithIds.put(R.id.ijk_s2, 9);
        sViewsWithIds.put(R.id.ijk_s3, 10);
        sViewsWithIds.put(R.id.ijk2_small, 11);
        sViewsWithIds.put(R.id.ijk2_s1, 12);
        sViewsWithIds.put(R.id.ijk2_s2, 13);
        sViewsWithIds.put(R.id.ijk2_s3, 14);
        sViewsWithIds.put(R.id.bt_mobile_num, 15);
        sViewsWithIds.put(R.id.icon_phone, 16);
        sViewsWithIds.put(R.id.tvMobileAnchorNum, 17);
        sViewsWithIds.put(R.id.mobile_anchor_bg, 18);
        sViewsWithIds.put(R.id.tv_status, 19);
    }

    /**
     * Kept here because the root is not among the base constructor's arguments.
     */
    private final ConstraintLayout root;

    public StreamPlayerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Twenty slots: the root plus the nineteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private StreamPlayerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. Slot 15 comes first as a
        // ConstraintLayout, and ijk_three (slot 5) precedes ijk_two (slot 4), so reordering here
        // changes which base field receives each video view.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[15], (ImageView) bindings[16], (TXCloudVideoView) bindings[12], (TXCloudVideoView) bindings[13], (TXCloudVideoView) bindings[14], (ConstraintLayout) bindings[11], (ConstraintLayout) bindings[2], (TXCloudVideoView) bindings[3], (TXCloudVideoView) bindings[8], (TXCloudVideoView) bindings[9], (TXCloudVideoView) bindings[10], (ConstraintLayout) bindings[7], (TXCloudVideoView) bindings[5], (TXCloudVideoView) bindings[4], (LinearLayout) bindings[6], (PhotoView) bindings[18], (PhotoView) bindings[1], (TextView) bindings[17], (TextView) bindings[19]);
        this.root = (ConstraintLayout) bindings[0];
        // Only the root's tag is cleared; every child is located by id.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound here; clearing the flags ends the pending state.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
