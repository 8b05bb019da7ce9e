/*
 * Declares the home tab views that a binding exposes as public final fields, plus the click
 * listener that subclasses keep in mClickListener and hand to the views while binding. The
 * constructor only forwards the component, root and local field count to ViewDataBinding and
 * stores the views it is given, so the concrete binding decides which view goes into which field.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.tg.live.ui.view.SlidingTabLayout;

/**
 * Views of the home tab: search and ranking buttons, the guest bind banner, and the category tabs
 * over their pager.
 */
public abstract class HotFragmentBinding extends ViewDataBinding {
    public final LinearLayout contentLayout;
    public final ImageView search;
    public final TextView tvRankings;
    public final FrameLayout adLayout;
    public final SlidingTabLayout tabStrip;
    public final ViewPager viewPager;
    /**
     * A binding of an included layout, not a view; its own views and listener are reached through
     * it.
     */
    public final GuestTipViewBinding bindBanner;

    protected View.OnClickListener mClickListener;

    protected HotFragmentBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout contentLayout
            , ImageView search
            , TextView tvRankings
            , FrameLayout adLayout
            , SlidingTabLayout tabStrip
            , ViewPager viewPager
            , GuestTipViewBinding bindBanner) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.search = search;
        this.tvRankings = tvRankings;
        this.adLayout = adLayout;
        this.tabStrip = tabStrip;
        this.viewPager = viewPager;
        this.bindBanner = bindBanner;
    }

    /**
     * Implementations store the listener and schedule a rebind that applies it to the views.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);
}
