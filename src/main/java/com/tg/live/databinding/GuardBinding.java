/*
 * Binds a layout with a ConstraintLayout root to GuardBase. mapBindings places the head image,
 * frame, name, level view and value text in slots 1 to 5 of a six-slot array. The private
 * constructor casts them into the base constructor and keeps the root in mRoot. No variable is
 * stored, so setVariable changes nothing and executeBindings only clears mDirtyFlags.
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

public class GuardBinding extends GuardBase {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids take slots 1 to 5; slot 0 is the root, hence the array length of 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_image, 1);
        sViewsWithIds.put(R.id.guard_frame, 2);
        sViewsWithIds.put(R.id.guard_name, 3);
        sViewsWithIds.put(R.id.level_view, 4);
        sViewsWithIds.put(R.id.company_value, 5);
    }
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRoot;

    public GuardBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }
    private GuardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow GuardBase's order, so slot 5 (company_value) comes first and slot 1
        // (head_image) fourth.
        super(bindingComponent, view, 0
            , (TextView) bindings[5]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (CircleImageView) bindings[1]
            , (GradeLevelView) bindings[4]
            );
        // The root has no base field, so it is kept here and its tag cleared before setRootTag
        // stores this binding on it.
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
