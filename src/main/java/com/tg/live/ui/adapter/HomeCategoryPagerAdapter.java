/*
 * Pages a fixed list of fragments through FragmentStatePagerAdapter and titles each page with the
 * name of the HomeCategory at the same index.
 */
package com.tg.live.ui.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.tg.live.entity.HomeCategory;

import java.util.List;

public class HomeCategoryPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {


    private List<Fragment> fragments;
    private List<HomeCategory> categories;

    public HomeCategoryPagerAdapter(
            androidx.fragment.app.FragmentManager fm,
            List<Fragment> fragments,
            List<HomeCategory> categories) {
        // Behavior 0 is FragmentStatePagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT mode.
        super(fm, 0);
        this.fragments = fragments;
        this.categories = categories;
    }

    @Override public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override public int getCount() {
        return fragments.size();
    }

    @Override public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }

    @Override public Parcelable saveState() {
        // Returning null means no fragment state is bundled, so after a restore the pages come
        // from getItem instead of saved state.
        return null;
    }
}
