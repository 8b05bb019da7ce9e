/*
 * Hosts a one-tab pager whose only page is a HomeVoiceFragment, labelled by one HomeCategory.
 * onCreate rebuilds the category and fragment lists. After a recreation it reuses the child
 * fragment saved under its simple class name, so the pager does not get a second copy;
 * onSaveInstanceState writes each child under that same key. The views are inflated in
 * onCreateView, and the pager and tab strip are joined in onViewCreated. The search and rankings
 * clicks behave as they do on the follow screen.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.drip.live.R;
import com.tg.live.databinding.FragmentFoundBinding;
import com.tg.live.base.BaseFragment;
import com.tg.live.manager.Analytics;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.HomeCategory;
import com.tg.live.ui.activity.SearchActivity;
import com.tg.live.ui.adapter.BaseFragmentPagerAdapter;
import com.tg.live.ui.module.home.activity.RankActivity;
import com.tg.live.ui.module.home.fragment.HomeVoiceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现
 */
public class FoundFragment extends BaseFragment implements View.OnClickListener {

    private FragmentFoundBinding binding;
    private List<HomeCategory> categories = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two lists are handed together to the pager adapter in setupViewPager; each holds one
        // entry here.
        categories.clear();
        categories.add(new HomeCategory(0, "派对", ""));

        fragments.clear();

        if (savedInstanceState != null) {
            // Restores the instance that onSaveInstanceState stored under its simple class name,
            // instead of creating a new one.
            fragments.add(findChildFragment(savedInstanceState, HomeVoiceFragment.class));
        } else {
            fragments.add(new HomeVoiceFragment());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        for (Fragment fragment : fragments) {
            // The key is the class's simple name, so two children of the same class would
            // overwrite each other's entry. Only one child exists here.
            getChildFragmentManager().putFragment(outState, fragment.getClass().getSimpleName(), fragment);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.found_fragment, container, false);
        binding.setClick(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager();
    }

    private void setupViewPager() {
        ViewPager viewPager = binding.viewPager;
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments, categories));
        // This keeps up to two pages on each side of the current page alive. With a single page it
        // has no visible effect.
        viewPager.setOffscreenPageLimit(2);
        binding.tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                Analytics.getInstance().report(new ClickParam("main_search_click"));
                break;
            case R.id.tvRankings:
                startActivity(new Intent(getActivity(), RankActivity.class));
                break;
            default:
                break;
        }
    }

}
