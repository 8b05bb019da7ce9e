/*
 * Binds the receiver list layout by finding the list and icon by id and the root at index 0,
 * passing them to ReceiverListBaseBinding, and running an empty binding pass because the layout
 * declares no variables.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;

public class ReceiverListBinding extends ReceiverListBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_receiver, 1);
        sViewsWithIds.put(R.id.iv_open, 2);
    }

    private long dirtyFlags = -1L;

    public ReceiverListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, ReceiverListBinding.sIncludes, ReceiverListBinding.sViewsWithIds));
    }

    private ReceiverListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The base order is root, icon, list, so index 2 (iv_open) is passed before index 1
        // (rv_receiver).
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[0], (ImageView) bindings[2],
                (RecyclerView) bindings[1]);
        // Clears the tag of the root layout found at index 0; view, the parameter, is what
        // setRootTag registers the binding on.
        this.root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One initial pass is flagged; executeBindings clears it, and only another
            // invalidateAll sets it again.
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
