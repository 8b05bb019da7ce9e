/*
 * Feeds a ViewPager from a prebuilt list of views and a parallel list of titles. Each page object
 * is the view itself, which is why isViewFromObject compares by identity.
 */
package com.tg.live.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PagerViewAdapter extends androidx.viewpager.widget.PagerAdapter {

    private List<? extends ViewGroup> viewLists;
    private List<String> titles;

    public PagerViewAdapter(List<? extends ViewGroup> lists, List<String> titles) {
        this.viewLists = lists;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return viewLists.size() ;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Positions beyond the current list size are ignored rather than used as an index.
        if (position >= viewLists.size()) {
            return;
        }
        container.removeView(viewLists.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view must have no parent at this point, because addView on a view that is already
        // attached throws.
        container.addView(viewLists.get(position));
        return viewLists.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
