/*
 * Keeps the home screen's views as final public fields for the activity to drive.
 * HomeActivityBinding resolves them from home_activity and passes them up, and this class binds
 * nothing itself.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.tg.live.ui.view.GuestClickView;
import com.tg.live.ui.view.ScrollableViewPager;
import com.tg.live.ui.view.SlidingTabLayout;

/**
 * Views of the home screen: the main pager with its tab bar, search and rank buttons and the guest
 * cover, and the kid mode pager with its own tab bar.
 */
public abstract class HomeBinding extends ViewDataBinding {
    public final LinearLayout mainLayout;
    public final ScrollableViewPager mainViewPager;
    public final SlidingTabLayout mainTabLayout;
    public final ImageView searchButton;
    public final ImageView rankButton;
    public final LinearLayout guestView;
    public final GuestClickView guestLeftView;
    public final GuestClickView guestRightView;
    public final LinearLayout kidLayout;
    /**
     * Declared as ViewPager, unlike mainViewPager. HomeActivityBinding casts slot 10 to this type.
     */
    public final ViewPager kidViewPager;
    public final SlidingTabLayout kidTabLayout;

    protected HomeBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout mainLayout
            , ScrollableViewPager mainViewPager
            , SlidingTabLayout mainTabLayout
            , ImageView searchButton
            , ImageView rankButton
            , LinearLayout guestView
            , GuestClickView guestLeftView
            , GuestClickView guestRightView
            , LinearLayout kidLayout
            , ViewPager kidViewPager
            , SlidingTabLayout kidTabLayout) {
        // Fields and parameters share one order, and HomeActivityBinding's casts follow it slot by
        // slot. There are three LinearLayout, two SlidingTabLayout, two GuestClickView and two
        // ImageView parameters, so swapping two of the same type still compiles.
        super(bindingComponent, root, localFieldCount);
        this.mainLayout = mainLayout;
        this.mainViewPager = mainViewPager;
        this.mainTabLayout = mainTabLayout;
        this.searchButton = searchButton;
        this.rankButton = rankButton;
        this.guestView = guestView;
        this.guestLeftView = guestLeftView;
        this.guestRightView = guestRightView;
        this.kidLayout = kidLayout;
        this.kidViewPager = kidViewPager;
        this.kidTabLayout = kidTabLayout;
    }
}
