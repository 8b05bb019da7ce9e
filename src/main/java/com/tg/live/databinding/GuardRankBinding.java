/*
 * Binds the guard rank layout: mapBindings locates 13 views by id plus the root, the constructor
 * passes them to GuardRankBaseBinding in that class's parameter order, and the root layout is kept
 * privately. There are no variables or expressions, so the binding cycle only marks one initial
 * pass as pending and clears it when executeBindings runs; callers work with the views directly.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.R;

import com.tg.live.ui.view.CircleImageView;

public class GuardRankBinding extends GuardRankBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Indices 1 to 13 are assigned here, leaving 0 for the root; the array size 14 passed to
        // mapBindings must stay one above the highest index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.drip.live.R.id.set_medal_name, 2);
        sViewsWithIds.put(com.drip.live.R.id.guard_intro, 3);
        sViewsWithIds.put(com.drip.live.R.id.swipeLayout, 4);
        sViewsWithIds.put(com.drip.live.R.id.guard_list, 5);
        sViewsWithIds.put(com.drip.live.R.id.group_bottom_btn, 6);
        sViewsWithIds.put(com.drip.live.R.id.bottom_line, 7);
        sViewsWithIds.put(com.drip.live.R.id.guard_rank_num, 8);
        sViewsWithIds.put(com.drip.live.R.id.anchor_head, 9);
        sViewsWithIds.put(com.drip.live.R.id.guard_bottom_name, 10);
        sViewsWithIds.put(com.drip.live.R.id.guard_bottom_text, 11);
        sViewsWithIds.put(com.drip.live.R.id.open_guard_button, 12);
        sViewsWithIds.put(com.drip.live.R.id.guard_rank_introduction, 13);
    }

    private long dirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public GuardRankBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    private GuardRankBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow GuardRankBaseBinding's parameter order, not index order; each cast must
        // match that view's type in the layout or construction throws ClassCastException.
        super(bindingComponent, view, 0, (CircleImageView) bindings[9], (View) bindings[7],
                (Group) bindings[6], (TextView) bindings[10], (TextView) bindings[11],
                (ImageView) bindings[3], (RecyclerView) bindings[5],
                (TextView) bindings[13], (TextView) bindings[8],
                (TextView) bindings[12], (TextView) bindings[2],
                (SwipeRefreshLayout) bindings[4], (TextView) bindings[1]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Sets bit 0x1 and requests a rebind; executeBindings only clears it, so
        // hasPendingBindings turns false after the first pass.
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
