/*
 * Pages through a fixed list of ViewGroups that are already built, with one title per page.
 * instantiateItem adds the page to the container and returns the view itself as its key, so
 * isViewFromObject compares by identity. titles needs an entry for every page.
 */
package com.tg.live.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class PagesPagerAdapter extends PagerAdapter {
    private List<? extends ViewGroup> pages;
    private List<String> titles;

    public PagesPagerAdapter(List<? extends ViewGroup> pages, List<String> titles) {
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Positions past the end of the list are ignored, so a page that no longer exists in the
        // list is not looked up.
        if (position >= pages.size()) return;
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
