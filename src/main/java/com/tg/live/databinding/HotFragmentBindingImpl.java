/*
 * Builds the home tab binding from its root and routes one click listener to the search button,
 * the rankings text and the included guest tip banner. setClickListener stores the listener, sets
 * bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2 and also invalidates the banner.
 * executeBindings takes and clears the flags, reapplies the listener when either bit is set, and
 * then runs the banner's own pending bindings. The binding counts as pending while it or the
 * banner has dirty flags.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.drip.live.R;
import com.tg.live.ui.view.SlidingTabLayout;

/**
 * Binds hot_fragment: search, rankings and the banner's bind button report to the click listener.
 */
public class HotFragmentBindingImpl extends HotFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The view in slot 4, the ad layout, holds a guest_tip_view include whose binding is
        // placed in slot 7 of the eight-slot array, which is where the constructor casts it to
        // GuestTipViewBinding.
        sIncludes.setIncludes(4, new String[]{"guest_tip_view"}, new int[]{7}, new int[]{R.layout.guest_tip_view});
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.search, 2);
        sViewsWithIds.put(R.id.tvRankings, 3);
        sViewsWithIds.put(R.id.ad_layout, 4);
        sViewsWithIds.put(R.id.tab_strip, 5);
        sViewsWithIds.put(R.id.view_pager, 6);
    }

    private long mDirtyFlags = -1L;

    public HotFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private HotFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
                , (FrameLayout) bindings[4]
                , (SlidingTabLayout) bindings[5]
                , (ViewPager) bindings[6]
                , (GuestTipViewBinding) bindings[7]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidates the banner too, so a full refresh also reaches the included layout's views.
        bindBanner.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Otherwise the banner's dirty state decides, so a change pending only in the include
        // still counts.
        return bindBanner.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 2 is accepted. A value that is not an OnClickListener fails the cast, and any
        // other id returns false with nothing changed.
        if (2 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 2 that setVariable accepts, so observers of that property hear about
        // the change.
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and then clearing under the lock means a setter that runs during the view
            // updates sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The mask 0x3 covers the listener bit and the invalidate bit, so the first pass after
        // construction, with flags 0x2, also applies the listener, even while it is still null.
        if ((dirtyFlags & 0x3L) != 0) {
            search.setOnClickListener(mClickListener);
            tvRankings.setOnClickListener(mClickListener);
            bindBanner.setClickListener(mClickListener);
        }
        // Runs after the listener has been handed to the banner, so the banner applies it in this
        // same pass.
        executeBindingsOn(bindBanner);
    }
}
