/*
 * Serves a fixed list of views as ViewPager pages. Each page object is the view itself: it is
 * added to the container when instantiated and removed when destroyed, so isViewFromObject only
 * needs to compare identity.
 */
package com.tg.live.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of ready-made views, with optional titles.
 */
public class EmojiPagerAdapter extends PagerAdapter {

    private final List<View> pages;
    private final List<String> titles;

    public EmojiPagerAdapter(List<View> pages, List<String> titles) {
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without a titles list every page title is null. With one, the list needs at least as
        // many entries as there are pages, or get throws.
        return titles == null ? null : titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
