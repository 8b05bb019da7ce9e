/*
 * Feeds a FragmentPagerAdapter from a fixed list of fragments and takes each page title from the
 * HomeCategory at the same index.
 */
package com.tg.live.ui.adapter;

import androidx.fragment.app.Fragment;

import com.tg.live.base.BaseFragment;
import com.tg.live.entity.HomeCategory;

import java.util.List;

public class BaseFragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private List<HomeCategory> categories;
    private List<BaseFragment> fragments;

    public BaseFragmentPagerAdapter(androidx.fragment.app.FragmentManager fm, List<BaseFragment> fragments, List<HomeCategory> categories) {
        super(fm);
        this.categories = categories;
        this.fragments = fragments;
    }

    @Override public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page count comes only from fragments, so categories needs at least as many entries
        // or this get throws IndexOutOfBoundsException.
        return categories.get(position).getTitle();
    }
}
