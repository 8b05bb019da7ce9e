/*
 * Holds the emoji panel's pager and indicator container as final fields. A subclass fills them,
 * passing the container first and the pager second. No variables or listeners are declared here.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Views of the emoji panel: pages of emoji and a dot per page.
 */
public abstract class EmojiPanelBinding extends ViewDataBinding {
    public final LinearLayout indicatorGroup;
    public final ViewPager viewPager;

    protected EmojiPanelBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout indicatorGroup
            , ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.indicatorGroup = indicatorGroup;
        this.viewPager = viewPager;
    }
}
