/*
 * Binds a layout with two edit fields to one integer variable, count, and shows one field only
 * while count equals 2. Setting count raises dirty bit 0x1 and asks for a rebind, while
 * invalidateAll raises bit 0x2. executeBindings takes and clears both bits under the lock and then
 * recomputes the field's visibility.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drip.live.R;

public class TitleEditBinding extends EditTextBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the title field is found by id. The other slots are filled from binding tags in the
        // layout.
        sViewsWithIds.put(R.id.et_title, 2);
    }

    // views
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1;

    public TitleEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TitleEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (EditText) bindings[1]
                , (EditText) bindings[2]
        );
        this.countEdit.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 13 is the count variable. Any other id changes nothing and is reported as not
        // handled.
        if (13 == variableId) {
            setCount((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCount(Integer count) {
        this.count = count;
        synchronized (this) {
            // The bit is raised under the lock so that a concurrent executeBindings cannot lose it
            // while swapping the flags out.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer count = this.count;
        int countI2VISGONE = 0;

        // Mask 0x3 covers both the count bit and the full rebind bit, so either one triggers the
        // update. A null count unboxes to 0 and hides the field, count 2 shows it, and count 1 or
        // 3 hides it.
        if ((dirtyFlags & 0x3L) != 0) {


            countI2VISGONE = ViewDataBinding.safeUnbox(count) == 2 ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.countEdit.setVisibility(countI2VISGONE);
        }
    }
}
