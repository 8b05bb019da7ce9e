/*
 * Connects home_activity's views to HomeBinding's fields. mapBindings walks the layout and fills a
 * 12-slot array, with the root at slot 0 and the eleven ids below at slots 1 to 11. The
 * constructor then casts each slot to its field's type. There are no variables, so each rebind
 * only clears the dirty flag.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.drip.live.R;
import com.tg.live.ui.view.GuestClickView;
import com.tg.live.ui.view.ScrollableViewPager;
import com.tg.live.ui.view.SlidingTabLayout;

/**
 * Binds home_activity; the activity fills the views itself.
 */
public class HomeActivityBinding extends HomeBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id's slot must match the position of its cast in the constructor, which follows
        // HomeBinding's parameter order. For example, main_view_pager is slot 2 and is cast to
        // ScrollableViewPager as the second view argument.
        sViewsWithIds.put(R.id.main_layout, 1);
        sViewsWithIds.put(R.id.main_view_pager, 2);
        sViewsWithIds.put(R.id.main_tab_layout, 3);
        sViewsWithIds.put(R.id.search_button, 4);
        sViewsWithIds.put(R.id.rank_button, 5);
        sViewsWithIds.put(R.id.guest_view, 6);
        sViewsWithIds.put(R.id.guest_left_view, 7);
        sViewsWithIds.put(R.id.guest_right_view, 8);
        sViewsWithIds.put(R.id.kid_layout, 9);
        sViewsWithIds.put(R.id.kid_view_pager, 10);
        sViewsWithIds.put(R.id.kid_tab_layout, 11);
    }

    private long mDirtyFlags = -1L;

    public HomeActivityBinding(DataBindingComponent bindingComponent, View root) {
        // 12 is the eleven ids plus one slot for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private HomeActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (ScrollableViewPager) bindings[2]
                , (SlidingTabLayout) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[6]
                , (GuestClickView) bindings[7]
                , (GuestClickView) bindings[8]
                , (LinearLayout) bindings[9]
                , (ViewPager) bindings[10]
                , (SlidingTabLayout) bindings[11]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
            // Same result as returning mDirtyFlags != 0. There are no child bindings to ask.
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
            // Nothing is bound, so the pass only resets the flag.
            mDirtyFlags = 0;
        }
    }
}
