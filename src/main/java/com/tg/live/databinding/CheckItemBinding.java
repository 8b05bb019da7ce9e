/*
 * Binds the check-item layout by finding its root, check box and name views and handing the latter
 * two to CheckItemBaseBinding. There are no variables or expressions, so invalidateAll only flags
 * one pending pass and executeBindings just clears that flag.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drip.live.R;

public class CheckItemBinding extends CheckItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.check_box, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
    }

    private long dirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CheckItemBinding(DataBindingComponent bindingComponent, View view) {
        // Array size 3: index 0 is the root layout, 1 the check box and 2 the name text, as listed
        // in sViewsWithIds.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, CheckItemBinding.sIncludes, CheckItemBinding.sViewsWithIds));
    }

    private CheckItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each cast must match the view type at that index in the layout, otherwise building the
        // binding throws ClassCastException.
        super(bindingComponent, view, 0, (CheckBox) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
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
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
