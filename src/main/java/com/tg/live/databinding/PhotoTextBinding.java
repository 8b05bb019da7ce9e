/*
 * Binds a layout of one image and one text, both found by id, and keeps the root ConstraintLayout
 * privately. It holds no variables or listeners; the constructor calls invalidateAll, and
 * executeBindings only clears dirtyFlags.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.drip.live.R;

public class PhotoTextBinding extends AbstractPhotoTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; invalidateAll narrows it to 0x1 and executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    static {
        // photo fills slot 1, cast to ImageView as imageView, and tv_left fills slot 2, cast to
        // TextView as textView.
        sViewsWithIds.put(R.id.photo, 1);
        sViewsWithIds.put(R.id.tv_left, 2);
    }

    /**
     * Kept here because the abstract base exposes no root field.
     */
    private final ConstraintLayout root;

    public PhotoTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PhotoTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        this.root = (ConstraintLayout) bindings[0];
        // Only the root's tag is cleared; the two children are located by id.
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
