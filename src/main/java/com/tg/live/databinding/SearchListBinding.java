/*
 * Binds a layout made of a search field and a list that has no data variables. It looks up the
 * views once and keeps only a dirty flag, so a rebind changes nothing on screen.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.google.android.material.textfield.TextInputEditText;

public class SearchListBinding extends RecyclerSearchBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The search field and the list are found by id into slots 1 and 2 of the lookup array.
        // Slot 0 holds the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_view, 1);
        sViewsWithIds.put(R.id.rv_manager, 2);
    }

    // views
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1;

    public SearchListBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots are requested: one each for the root, the search field and the list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SearchListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (TextInputEditText) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This single bit marks a full rebind, and executeBindings does nothing but clear it.
            mDirtyFlags = 0x1L;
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
        // this layout has no variables to bind
        return true;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the only work done here, and it lets hasPendingBindings report
        // false after the first pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
