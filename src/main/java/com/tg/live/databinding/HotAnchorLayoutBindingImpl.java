/*
 * Holds the views of the hot anchor layout for a binding with no variables. The public constructor
 * has mapBindings walk the root into an eight-slot array using the id-to-slot table, and the
 * private constructor casts slots 0 and 2 to 7 into the base class fields. One flag word holds the
 * dirty state: invalidateAll marks it and asks for a rebind, hasPendingBindings reports it, and
 * executeBindings only clears it, because no view value comes from an expression.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drip.live.R;
import com.tg.live.ui.view.HeadScrollLayout;
import com.tg.live.ui.view.LoadMoreRecyclerView;
import com.tg.live.ui.view.PageIndicatorView;

/**
 * Binds hot_anchor_layout; the fragment fills the views itself.
 */
public class HotAnchorLayoutBindingImpl extends HotAnchorLayoutBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills; these slot numbers must
     * match the indexes the private constructor casts, or a view lands in the wrong field or fails
     * its cast.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.scroll_layout, 2);
        sViewsWithIds.put(R.id.head_layout, 3);
        sViewsWithIds.put(R.id.head_background, 4);
        sViewsWithIds.put(R.id.anchor_recycler, 5);
        sViewsWithIds.put(R.id.indicator, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
    }

    /**
     * Starts at -1 so every bit reads dirty until the constructor's invalidateAll replaces it with
     * 0x1.
     */
    private long mDirtyFlags = -1L;

    public HotAnchorLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The size 8 must exceed the highest slot in the table, 7, with slot 0 holding the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private HotAnchorLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (SwipeRefreshLayout) bindings[0]
                , (HeadScrollLayout) bindings[2]
                , (ConstraintLayout) bindings[3]
                , (ImageView) bindings[4]
                , (RecyclerView) bindings[5]
                , (PageIndicatorView) bindings[6]
                , (LoadMoreRecyclerView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs after the fields are stored, so the pass it schedules sees a fully built binding.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
