/*
 * Runs the home screen: a tab strip over a ViewPager whose pages are rebuilt from the menu list
 * that HomeViewModel publishes, plus a banner and search, rankings and ad controls. Each menu
 * emission goes through buildPages, which fills the parallel fragments and categories lists that
 * HomeCategoryPagerAdapter reads. The first page is always a HotAnchorFragment, and this fragment
 * starts or pauses that page's live preview as tabs change and as the home screen is hidden or
 * shown. EventBus registration spans onCreate to onDestroy so that a CloseAdEvent can remove the
 * ad area.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.databinding.HotFragmentBinding;
import com.tg.live.base.BaseFragment;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.HomeCategory;
import com.tg.live.entity.HomeMenu;
import com.tg.live.entity.event.CloseAdEvent;
import com.tg.live.manager.Analytics;
import com.tg.live.ui.activity.SearchActivity;
import com.tg.live.ui.adapter.HomeCategoryPagerAdapter;
import com.tg.live.ui.module.home.activity.RankActivity;
import com.tg.live.ui.module.home.fragment.CustomerServiceFragment;
import com.tg.live.ui.module.home.fragment.HomeVoiceFragment;
import com.tg.live.ui.module.home.fragment.NearbyFragment;
import com.tg.live.ui.module.home.fragment.NewsFragment;
import com.tg.live.ui.module.home.fragment.TalentFragment;
import com.tg.live.ui.module.home.login.HomeViewModel;
import com.tg.live.util.LoginChecker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private HotFragmentBinding binding;

    private HomeViewModel viewModel;
    /**
     * Page fragments in tab order; index 0 is always the HotAnchorFragment that setupPager casts
     * and onHiddenChanged forwards to.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab categories kept index-aligned with fragments, one per page, so the adapter can pair each
     * page with its title and image.
     */
    private List<HomeCategory> categories = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; EventBus throws if the same subscriber is
        // registered twice, so it must not be registered anywhere else as well.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.hot_fragment, container, false);
        binding.setClickListener(this);
        viewModel = getViewModel(HomeViewModel.class);
        viewModel.dispose();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConstraintLayout layout = binding.bindBanner.bannerLayout;
        // The bind banner is shown only to guest sessions; hideAdBanner can hide it again later.
        layout.setVisibility(!AppHolder.getInstance().isGuest() ? View.GONE : View.VISIBLE);

        // Each menu emission rebuilds every page; the observer is tied to the view lifecycle, so
        // it stops when the view is destroyed.
        viewModel.getMenuList().observe(getViewLifecycleOwner(), this::setupPager);
    }

    private void setupPager(List<HomeMenu> homeMenus) {
        buildPages(homeMenus);
        HomeCategoryPagerAdapter adapter = new HomeCategoryPagerAdapter(getChildFragmentManager(), fragments, categories);
        ViewPager viewPager = binding.viewPager;
        viewPager.setAdapter(adapter);
        // An offscreen limit equal to the page count keeps every page fragment alive once it is
        // created, so switching tabs does not recreate pages.
        viewPager.setOffscreenPageLimit(fragments.size());
        binding.tabStrip.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The cast holds because buildPages always puts a HotAnchorFragment first.
                HotAnchorFragment fragment = (HotAnchorFragment) HomeFragment.this.fragments.get(0);
                if (position == 0) {
                    // Returning to the first tab resumes its preview after 500 ms so the page can
                    // settle first; any other tab pauses it at once.
                    viewPager.postDelayed(fragment::playCurrent, 500L);
                } else {
                    fragment.pauseCurrent();
                }
                // Tab selections are reported 1-based: selecting position 2 tracks
                // "class1_class3".
                Analytics.getInstance().track(new ClickParam("class1_class" + (position + 1)));
                CharSequence menuTitle = adapter.getPageTitle(position);
                if (menuTitle != null) {
                    String title = menuTitle.toString();
                    // matches the tab title by its hash first, then by its text
                    switch (title.hashCode()) {
                        case 827146:
                            if (title.equals("")) {
                                Analytics.getInstance().track(new ClickParam("menu_new_click"));
                            }
                            break;
                        case 813517:
                            if (title.equals("")) {
                                Analytics.getInstance().track(new ClickParam("menu_show_click"));
                            }
                            break;
                        case 1231648:
                            if (title.equals("")) {
                                Analytics.getInstance().track(new ClickParam("menu_pretty_click"));
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Starts with the fixed first page, then maps each menu's part code to a page type: 5 voice, 4
     * news, 6 customer service, 7 nearby, 8 talent. A menu with any other part gets no page, and
     * its category is removed again so that both lists keep the same length. Example: parts [4, 2,
     * 7] give fragments [HotAnchor, News, Nearby] and categories with parts [0, 4, 7]. A null or
     * empty menu list leaves only the first page.
     */
    private void buildPages(List<HomeMenu> homeMenus) {
        // Clearing first makes a repeated emission replace the pages instead of appending to them.
        fragments.clear();
        categories.clear();
        fragments.add(new HotAnchorFragment());
        categories.add(new HomeCategory(0, "", ""));
        if (homeMenus != null && homeMenus.size() > 0) {
            for (HomeMenu menu : homeMenus) {
                int part = menu.getPart();
                categories.add(new HomeCategory(part, menu.getName(), menu.getImgurl()));
                if (part == 5) {
                    fragments.add(new HomeVoiceFragment());
                } else if (part == 4) {
                    fragments.add(NewsFragment.newInstance(menu));
                } else if (part == 6) {
                    fragments.add(CustomerServiceFragment.newInstance(menu));
                } else if (part == 7) {
                    fragments.add(NearbyFragment.newInstance(menu));
                } else if (part == 8) {
                    fragments.add(TalentFragment.newInstance(menu));
                } else {
                    categories.remove(categories.size() - 1);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                // Search and the bind action run only through LoginChecker's dialog, which
                // receives the action to perform; rankings open directly.
                LoginChecker.INSTANCE.showLoginDialog(getParentFragmentManager(), this::startSearch);
                break;
            case R.id.tv_binds:
                LoginChecker.INSTANCE.showLoginDialog(getParentFragmentManager(), this::hideAdBanner);
                break;
            case R.id.tvRankings:
                startActivity(new Intent(getActivity(), RankActivity.class));
        }
    }

    private void startSearch() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
        Analytics.getInstance().track(new ClickParam("main_search_click"));
    }

    private void hideAdBanner() {
        binding.bindBanner.bannerLayout.setVisibility(View.GONE);
    }

    /**
     * Forwards visibility to the first page. That page counts as shown only when this fragment is
     * shown and the pager is on page 0, so its preview stays paused behind other tabs. Before any
     * page exists the method does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (fragments.size() <= 0) {
            return;
        }
        if (!hidden && binding.viewPager.getCurrentItem() == 0) {
            fragments.get(0).onHiddenChanged(false);
        } else {
            fragments.get(0).onHiddenChanged(true);
        }
    }


    /**
     * Delivered on the main thread, so the view can be changed directly; removeViewInLayout
     * detaches the ad layout without requesting a new layout pass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseAdEvent event) {
        binding.contentLayout.removeViewInLayout(binding.adLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
