/*
 * Binds a swipe-to-refresh list layout whose four children are found by id and whose root is the
 * SwipeRefreshLayout itself. It holds no variables or listeners. The constructor maps five slots
 * and calls invalidateAll, and executeBindings only clears dirtyFlags.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drip.live.R;
import com.tg.live.ui.view.LoadMoreRecyclerView;

public class RefreshListBinding extends AbstractRefreshListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; invalidateAll narrows it to 0x1 and executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    static {
        // Ids map to slots 1 to 4. For example, rvList fills slot 4 and becomes the rvList field,
        // while no_data fills slot 2 as the empty-state LinearLayout.
        sViewsWithIds.put(R.id.fans_recyclerView, 1);
        sViewsWithIds.put(R.id.no_data, 2);
        sViewsWithIds.put(R.id.no_data_tip, 3);
        sViewsWithIds.put(R.id.rvList, 4);
    }

    public RefreshListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the root in slot 0 plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RefreshListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the layout root, is cast to SwipeRefreshLayout and passed last, so the root view
        // must be that type or the cast fails.
        super(bindingComponent, root, 0, (LoadMoreRecyclerView) bindings[1], (LinearLayout) bindings[2], (TextView) bindings[3], (LoadMoreRecyclerView) bindings[4], (SwipeRefreshLayout) bindings[0]);
        // Only the root's tag is cleared; the children are located by id.
        this.refreshLayout.setTag(null);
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
