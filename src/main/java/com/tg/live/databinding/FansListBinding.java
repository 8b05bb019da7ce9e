/*
 * Binds a pull-to-refresh list layout to RefreshListBase. mapBindings puts the SwipeRefreshLayout
 * root in slot 0, and the LoadMoreRecyclerView, no_data LinearLayout and no_data_tip TextView in
 * slots 1 to 3. The private constructor passes them on in that order. No variable is stored;
 * mDirtyFlags alone tracks whether a rebind is pending.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drip.live.R;
import com.tg.live.ui.view.LoadMoreRecyclerView;

public class FansListBinding extends RefreshListBase {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // The three ids take slots 1 to 3 after the root's slot 0, giving the four-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fans_recyclerView, 1);
        sViewsWithIds.put(R.id.no_data, 2);
        sViewsWithIds.put(R.id.no_data_tip, 3);
    }
    private long mDirtyFlags = -1L;

    public FansListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }
    private FansListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
            , (LoadMoreRecyclerView) bindings[1]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            , (SwipeRefreshLayout) bindings[0]
            );
        // refreshLayout is the base field set from slot 0, so this clears the root's tag before
        // setRootTag ties the binding to the view.
        this.refreshLayout.setTag(null);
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
