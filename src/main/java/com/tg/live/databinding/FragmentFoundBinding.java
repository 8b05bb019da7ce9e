/*
 * Holds the tab layout and pager of the found page as public final fields. It also holds a click
 * listener that subclasses store in mClick through the abstract setClick. mClick stays null until
 * that setter runs.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.tg.live.ui.view.SlidingTabLayout;

/**
 * Views of the found page: tabs over pages, search and rankings.
 */
public abstract class FragmentFoundBinding extends ViewDataBinding {
    public final SlidingTabLayout tabLayout;
    public final ViewPager viewPager;

    protected View.OnClickListener mClick;

    protected FragmentFoundBinding(Object bindingComponent, View root, int localFieldCount
            , SlidingTabLayout tabLayout
            , ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public abstract void setClick(View.OnClickListener click);
}
