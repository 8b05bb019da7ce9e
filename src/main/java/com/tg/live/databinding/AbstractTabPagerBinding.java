/*
 * Holds the views of a tabbed pager screen: a root ConstraintLayout, an image, a placeholder view,
 * a sliding tab strip and a ViewPager. It also keeps a protected click handler that subclasses set
 * through setClickHandler.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.tg.live.ui.view.SlidingTabLayout;

public abstract class AbstractTabPagerBinding extends ViewDataBinding {

    protected View.OnClickListener mClickHandler;

    public final ConstraintLayout root;

    public final ImageView imageView;

    /**
     * Typed as a plain View, so callers get no layout-specific methods from it without a cast.
     */
    public final View noCompanyLayout;

    public final SlidingTabLayout titleTabLayout;

    public final ViewPager viewPager;

    /**
     * root1 becomes the public root field; the View root goes only to the base class.
     */
    protected AbstractTabPagerBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout root1, ImageView imageView, View noCompanyLayout, SlidingTabLayout titleTabLayout, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.root = root1;
        this.imageView = imageView;
        this.noCompanyLayout = noCompanyLayout;
        this.titleTabLayout = titleTabLayout;
        this.viewPager = viewPager;
    }

    public abstract void setClickHandler(View.OnClickListener clickHandler);
}
