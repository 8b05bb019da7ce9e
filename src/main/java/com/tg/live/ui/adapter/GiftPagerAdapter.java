/*
 * Gives a ViewPager prebuilt ViewGroup pages, using each page view itself as the key object and
 * taking titles from the GiftTab at the same index. Views are added to the container on
 * instantiate and removed on destroy, and they are never recreated.
 */
package com.tg.live.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.tg.live.entity.GiftTab;

import java.util.List;

public class GiftPagerAdapter extends PagerAdapter {


    private List<? extends ViewGroup> pages;
    private List<GiftTab> tabs;

    public GiftPagerAdapter(List<? extends ViewGroup> pages, List<GiftTab> tabs) {
        this.pages = pages;
        this.tabs = tabs;
    }

    @Override public int getCount() {
        return pages.size();
    }

    @Override public boolean isViewFromObject(View view, Object o) {
        // This identity check works because instantiateItem returns the page view itself.
        return view == o;
    }

    @Override public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        // Skips positions that are no longer in pages, so removeView is not reached with an
        // out-of-range index.
        if (position >= pages.size()) {
            return;
        }
        container.removeView(pages.get(position));
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }
}
