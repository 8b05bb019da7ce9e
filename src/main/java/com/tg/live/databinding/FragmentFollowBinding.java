/*
 * Binds the follow page layout, whose root doubles as the refresh layout field. The recycler view
 * is public, the search and rankings views are private, and the class stores its own click
 * listener rather than inheriting one. Setting that listener, directly or through setVariable with
 * id 2, marks bit 0x1 and requests a rebind. executeBindings then hands it to both views whenever
 * bit 0x1 or the invalidate-all bit 0x2 is set.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drip.live.R;
import com.tg.live.ui.view.LoadMoreRecyclerView;

/**
 * Binds fragment_follow, whose root is the refresh layout: search and rankings report to the click listener.
 */
public class FragmentFollowBinding extends ViewDataBinding {

    /**
     * Slot 0 is the root, so the recycler view, search and rankings views take slots 1 to 3 of a
     * 4-slot array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.search, 2);
        sViewsWithIds.put(R.id.tvRankings, 3);
    }

    public final LoadMoreRecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;

    private View.OnClickListener mClick;

    private final ImageView searchView;
    private final TextView tvRankingsView;
    private long mDirtyFlags = -1L;

    public FragmentFollowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentFollowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.recyclerView = (LoadMoreRecyclerView) bindings[1];
        // The root view is cast straight to the refresh layout type. If the layout's root is any
        // other type, construction throws a cast exception.
        this.refreshLayout = (SwipeRefreshLayout) bindings[0];
        this.searchView = (ImageView) bindings[2];
        this.tvRankingsView = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit. 0x1 is reserved for the click listener.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (2 == variableId) {
            setClick((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setClick(View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            // The OR keeps a pending 0x2, so setting the listener before the first frame leaves
            // 0x3 and one pass binds it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Either bit triggers the same update, and a null listener clears both views' click
        // handling.
        if ((dirtyFlags & 0x3L) != 0) {
            searchView.setOnClickListener(mClick);
            tvRankingsView.setOnClickListener(mClick);
        }
    }
}
