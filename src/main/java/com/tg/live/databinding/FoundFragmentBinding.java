/*
 * Binds the found page layout. The tab layout and pager go to the superclass, while the search
 * icon and the rankings text are kept here. A click listener, set directly or through setVariable
 * with id 2, is stored in the inherited mClick, marks bit 0x1 and requests a rebind.
 * executeBindings then gives both views that listener whenever bit 0x1 or the invalidate-all bit
 * 0x2 is set.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.drip.live.R;
import com.tg.live.ui.view.SlidingTabLayout;

/**
 * Binds found_fragment: search and rankings report to the click listener.
 */
public class FoundFragmentBinding extends FragmentFoundBinding {

    /**
     * Slots 1 and 2 go to the superclass. Slots 3 and 4 are the two clickable views kept here, and
     * slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.search, 3);
        sViewsWithIds.put(R.id.tvRankings, 4);
    }

    private final ImageView searchView;
    private final TextView tvRankingsView;
    private long mDirtyFlags = -1L;

    public FoundFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FoundFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (SlidingTabLayout) bindings[1]
                , (ViewPager) bindings[2]);
        this.searchView = (ImageView) bindings[3];
        this.tvRankingsView = (TextView) bindings[4];
        ((View) bindings[0]).setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 2 is the click variable, and other ids return false. A value that is not a click
        // listener fails the cast.
        if (2 == variableId) {
            setClick((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setClick(View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            // The OR keeps a pending 0x2. A listener set before the first frame therefore yields
            // flags 0x3 and a single pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells registered callbacks that variable 2 changed.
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
        // Both views get the same listener, and a null listener clears their click handling.
        if ((dirtyFlags & 0x3L) != 0) {
            searchView.setOnClickListener(mClick);
            tvRankingsView.setOnClickListener(mClick);
        }
    }
}
