/*
 * Builds a row of text tabs inside a horizontal scroller from a ViewPager's adapter and keeps the
 * row in step with the pager. setViewPager fills the row and subscribes to page changes. A tap
 * calls setCurrentItem, and the pager's onPageSelected then records currentTab, recolours the
 * titles and scrolls the tab into view. updateTabs invalidates the strip so onDraw paints the
 * indicator under the child at currentTab. The colour and spacing setters change the stored value
 * and the tabs already present, and tabs made later pick up the stored values.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tg.live.util.DensityUtil;

import java.util.ArrayList;

/**
 * Tab strip of a ViewPager: one tab per page, titled with the page title. Tapping a tab shows its
 * page; the selected page's tab takes the selected colour and the line under it.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int tabPadding = DensityUtil.dp2px(10);
    private final int indicatorHeight = DensityUtil.dp2px(2);
    private ViewPager viewPager;
    private int currentTab;
    private boolean tabSpaceEqual;
    private int textSelectColor = Color.WHITE;
    private int textUnselectColor = 0xAAFFFFFF;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to at least the strip's width, which the equal-space
        // weights need in order to share it.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the indicator would never be painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        // Unsubscribes from the earlier pager so it can no longer move the selection of the new
        // tabs.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter the row stays empty, and onDraw then finds no tab to underline.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setText(adapter.getPageTitle(i));
            // Copy of the loop index for the click lambda, which needs an effectively final value.
            int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabsContainer.addView(tab, tabParams());
        }
        // Starts from the pager's current page, since the listener only hears of later page
        // changes.
        currentTab = viewPager.getCurrentItem();
        updateTabs();
    }

    /** Gives the pager an adapter of these fragments under these titles, then tabs for them. */
    public void setViewPager(ViewPager viewPager, String[] titles, FragmentActivity activity, ArrayList<Fragment> fragments) {
        // Only the shown fragment is resumed; the other fragments are held at a lower lifecycle
        // state.
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // titles needs an entry for every fragment, or the pager's request for a missing
                // title throws.
                return titles[position];
            }
        });
        setViewPager(viewPager);
    }

    /** Equal space shares the strip's width among the tabs; otherwise each tab is as wide as its title. */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // Each child gets its own fresh params object, and setting them requests a new layout.
            tabsContainer.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabs();
    }

    private LinearLayout.LayoutParams tabParams() {
        // Width 0 with weight 1 splits the row evenly, so three tabs in a 900 px row get 300 px
        // each.
        return tabSpaceEqual
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
        // Redraws so the indicator moves to the newly selected tab.
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabs();
        // Scroll target for centring: a 200 px tab at left 700 in a 400 px strip gives 700 - (400
        // - 200) / 2 = 600, and the scroll view clamps that value to its scroll range.
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Brings the selected tab to the middle of the strip.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // currentTab can point past the row, for example before any tabs exist, and the missing
        // child then skips the indicator.
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        indicatorPaint.setColor(textSelectColor);
        // The bar runs along the bottom edge, inset by the tab padding on both sides: a tab from
        // 100 to 180 with 10 px padding gets a bar from 110 to 170.
        canvas.drawRect(tab.getLeft() + tabPadding, getHeight() - indicatorHeight, tab.getRight() - tabPadding, getHeight(), indicatorPaint);
    }
}
