/*
 * Binds a layout with a ConstraintLayout root to TopGuardBase. mapBindings places the head image,
 * frame, name, level view and value text in slots 1 to 5 of a six-slot array. The private
 * constructor casts those into the base constructor, and the root is kept in mRoot. No variable is
 * stored, so executeBindings only clears mDirtyFlags.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GradeLevelView;

public class TopGuardBinding extends TopGuardBase {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Same slot order as GuardBinding's table, except that slot 3 is top_guard_name rather
        // than guard_name.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_image, 1);
        sViewsWithIds.put(R.id.guard_frame, 2);
        sViewsWithIds.put(R.id.top_guard_name, 3);
        sViewsWithIds.put(R.id.level_view, 4);
        sViewsWithIds.put(R.id.company_value, 5);
    }
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRoot;

    public TopGuardBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }
    private TopGuardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Base order puts slot 5 (company_value) first and slot 3 (top_guard_name) last.
        super(bindingComponent, view, 0
            , (TextView) bindings[5]
            , (ImageView) bindings[2]
            , (CircleImageView) bindings[1]
            , (GradeLevelView) bindings[4]
            , (TextView) bindings[3]
            );
        // The root has no base field, so it is held here and its tag cleared before setRootTag.
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
