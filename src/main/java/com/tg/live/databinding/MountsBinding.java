/*
 * Binds a mounts layout whose seven child views are all found by id and passed to the base class.
 * It keeps the root ConstraintLayout in a private field and holds no variables or listeners. The
 * constructor maps eight slots and calls invalidateAll, and executeBindings only clears
 * dirtyFlags.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.drip.live.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.PhotoView;

public class MountsBinding extends AbstractMountsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; invalidateAll narrows it to 0x1 and executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    static {
        // Ids map to slots 1 to 7. For example, iv_mounts fills slot 1, which becomes the
        // SVGAImageView mounts field, and group_vid fills slot 7, which becomes groupVid.
        sViewsWithIds.put(R.id.iv_mounts, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.iv_bg, 3);
        sViewsWithIds.put(R.id.iv_head_img, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.tv_vip_info, 6);
        sViewsWithIds.put(R.id.group_vid, 7);
    }

    /**
     * Kept here because the abstract base exposes no root field.
     */
    private final ConstraintLayout root;

    public MountsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root in slot 0 plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private MountsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order: 7 group, 3 background, 2 close, 4
        // head, 1 mounts, 5 name, 6 VIP text. Reordering changes which field gets which view.
        super(bindingComponent, root, 0, (Group) bindings[7], (PhotoView) bindings[3], (ImageView) bindings[2], (CircleImageView) bindings[4], (SVGAImageView) bindings[1], (TextView) bindings[5], (TextView) bindings[6]);
        this.root = (ConstraintLayout) bindings[0];
        // Only the root's tag is cleared; the children are located by id.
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
