/*
 * Holds the voice page's banner, tab bar and pager as final fields. HomeVoiceFragmentBinding
 * resolves them and passes them up, and nothing is bound here.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tg.live.ui.view.ConvenientBanner;

/**
 * Views of the voice rooms page: the banner and the tabs over the room lists.
 */
public abstract class HomeVoiceBinding extends ViewDataBinding {
    public final ConvenientBanner banner;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    protected HomeVoiceBinding(Object bindingComponent, View root, int localFieldCount
            , ConvenientBanner banner
            , TabLayout tabLayout
            , ViewPager viewPager) {
        // Parameters arrive in field order, matching the slots 1 to 3 that the subclass passes.
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
