/*
 * Shows the voice-room home page: an ad banner above a tab strip, with a VoiceSortFragment as each
 * tab's page. onViewCreated starts two independent requests. The menu list goes to showMenus,
 * which builds parallel category and fragment lists from the sub-menus of the part-5 entry and
 * hands them to setupViewPager. The banner list goes to showBanners. Tapping a banner calls
 * openAdAt, which looks the ad up in the banners field by page index and opens WebActivity, while
 * updateTabStyles restyles the tab titles on every page change.
 */
package com.tg.live.ui.module.home.fragment;

import http.client.request.HttpRequest;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.drip.live.R;
import com.google.android.material.tabs.TabLayout;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseFragment;
import com.tg.live.crypto.CryptoUtil;
import com.tg.live.databinding.HomeVoiceBinding;
import com.tg.live.entity.AdInfo;
import com.tg.live.entity.HomeCategory;
import com.tg.live.entity.HomeMenu;
import com.tg.live.entity.SubHomeMenu;
import com.tg.live.entity.VoiceRecommendBanner;
import com.tg.live.net.error.ApiException;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.adapter.BaseFragmentPagerAdapter;
import com.tg.live.ui.view.ConvenientBanner;
import com.tg.live.third.banner.AdBannerHolder;
import com.tg.live.third.banner.BannerPageListener;
import com.tg.live.third.banner.OnItemClickListener;
import com.tg.live.util.DomainConfig;
import com.rxjava.rxlife.RxLife;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 语音房
 */
public class HomeVoiceFragment extends BaseFragment {

    /**
     * Set in onCreateView. The banner, tab layout and view pager are all reached through it, so no
     * other method may run before the view exists.
     */
    private HomeVoiceBinding binding;

    /**
     * Kept index-aligned with fragments, so entry i titles tab i and page i. showMenus clears and
     * rebuilds both lists together.
     */
    private List<HomeCategory> categories = new ArrayList<>();

    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Holds the sorted sub-menus of the last part-5 menu entry, and setupViewPager also uses it to
     * pick the start tab. It keeps its previous contents when a response has no part-5 entry.
     */
    private List<SubHomeMenu> menus = new LinkedList<>();


    /**
     * Holds the ads shown in the banner. openAdAt indexes it with the clicked page position, so it
     * must line up with the pages that were set.
     */
    private List<AdInfo> banners = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.home_voice_fragment, container, false);
        // Banner clicks report the page index, which openAdAt maps back into banners.
        binding.banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                openAdAt(i);
            }
        });
        return binding.getRoot();
    }

    /**
     * 处理点击广告事件
     */
    public void openAdAt(int position) {
        AdInfo info = banners.get(position);
        String link = info.getLink();
        String title=info.getTitle();
        String headUrl = info.getHeadUrl();
        String desc = info.getShareDesc();
        String game = "/game/index.aspx";

        // A link containing the game page URL (compared in lower case) opens WebActivity in game
        // mode with no URL extra. Any other link starting with "http" or "https" opens as a web
        // page, and anything else is ignored.
        if (link.toLowerCase().contains(DomainConfig.roomUrl(game))) {
            Intent webIntent = new Intent(getActivity(), WebActivity.class);
            webIntent.putExtra("web_type", "web_game");
            startActivity(webIntent);
        } else if (link.toLowerCase().startsWith("http")) {
            // Builds a pipe-separated payload of the user index, password, a source tag and the
            // 1-based banner index, so the first banner (position 0) sends index=1.
            String originStr = "" + AppHolder.getInstance().getUserIdx() + "|token=" + AppHolder.getInstance().getPassword()
                    + "|from=androidhotad|index=" + (position + 1);
            // Encrypts the payload with CryptoUtil, Base64-encodes it on one line (NO_WRAP) and
            // appends it as the token query parameter.
            String tokenStr = "?token=" + Base64.encodeToString(CryptoUtil.encrypt("".getBytes(), originStr.getBytes()), Base64.NO_WRAP);
            Intent webIntent = new Intent(getActivity(), WebActivity.class);
            webIntent.putExtra("web_url", link + tokenStr);
            webIntent.putExtra("web_title", title);
            webIntent.putExtra("web_head", headUrl);
            webIntent.putExtra("web_share", desc);
            webIntent.putExtra("web_type", "web_banner");
            startActivity(webIntent);
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The menu and banner requests do not depend on each other, and either may finish first.
        loadMenus();
        loadBanners();
    }

    private void updateTabStyles(int selectedPosition) {
        for (int i = 0; i < categories.size(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            // Stops at the first tab without a custom view, because initTabs returns early on a
            // missing tab and later tabs then have nothing to style.
            if (tab == null || tab.getCustomView() == null) {
                return;
            }
            TextView tv = tab.getCustomView().findViewById(android.R.id.text1);
            // The selected tab gets 15sp bold text in pick_text_color, and every other tab gets
            // 13sp normal text in unpick_text_color.
            if (i == selectedPosition) {
                tv.setTextColor(getResources().getColor(R.color.pick_text_color));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tv.setTextColor(getResources().getColor(R.color.unpick_text_color));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    private void showMenus(List<HomeMenu> list) {
        categories.clear();
        fragments.clear();
        for(int i=0;i<list.size();i++){
            // When several entries have part 5, the last one wins.
            if(list.get(i).getPart()==5){
                menus=list.get(i).getZdata();
            }
        }
        // SubHomeMenu must be Comparable, and the sorted order fixes the tab order.
        Collections.sort(menus);
        for (int i = 0; i < menus.size(); i++) {
            SubHomeMenu menu = menus.get(i);
            HomeCategory c = new HomeCategory(menu.getPart(), menu.getName(), menu.getIconurl());
            categories.add(c);
            // Each tab gets a fresh VoiceSortFragment created without arguments.
            fragments.add(new VoiceSortFragment());
        }

        setupViewPager();
    }
    private void loadBanners(){
        // Asks the voice domain for banners matching the user's VIP level and grade. Both success
        // and failure are handled on the main thread, and RxLife ties the subscription to the
        // fragment's lifecycle.
        HttpRequest.createVoice("/OnetoOne/GetOnetoOneBannerList_V2")
                .setVoiceDomain()
                .add("viplevel", AppHolder.getInstance().userInfo.getLevel())
                .add("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                .asObject(VoiceRecommendBanner.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(banner -> showBanners(banner)
                        , e -> showBannerError(e));
    }
    /**
     * Any failed banner request hides the banner.
     */
    private void showBannerError(Throwable e){
        binding.banner.setVisibility(View.GONE);
    }
    private void showBanners(VoiceRecommendBanner banner) {
        // A null response, a null list or an empty list each hide the banner.
        if (banner == null || banner.getList() == null || banner.getList().size() == 0) {
            binding.banner.setVisibility(View.GONE);
            return;
        }
        banners = banner.getList();
        ConvenientBanner convenientBanner = binding.banner;

        // While the banner is auto-turning, its pages are left as they are. banners was already
        // replaced above, so clicks index into the new list.
        if (convenientBanner.isTurning()) {
            return;
        }
        convenientBanner.setPages(AdBannerHolder::new, banners)
                .setPageIndicator(new int[]{R.drawable.icon_dot, R.drawable.icon_dot_selected})
                .setPageIndicatorAlignment(ConvenientBanner.Alignment.CENTER_HORIZONTAL)
                .setCanLoop(banners.size() > 1);
        // Sets the interval between automatic page turns to 5000 ms.
        convenientBanner.setAutoTurningTime(5000L);
        convenientBanner.setOnPageChangeListener(new BannerPageListener());
    }

    private void setupViewPager() {
        ViewPager viewPager = binding.viewPager;
        // Keeps up to four pages on each side of the current one alive, so nearby tabs keep their
        // loaded lists.
        viewPager.setOffscreenPageLimit(4);
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments, categories);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page. initTabs must come after it,
        // because the tabs do not exist before this call.
        binding.tabLayout.setupWithViewPager(viewPager);
        initTabs(categories.size());
        setupTabLayout();
        checkTabViews();
        int i=0;
        // The start tab is the first menu with part 1. For example, parts [3, 1, 2] give index 1.
        // If nothing matches, the loop ends with i equal to the size, and the code falls back to
        // 0.
        for(i=0;i<menus.size();i++){
            if(menus.get(i).getPart()==1){
                break;
            }
        }
        if (i >= menus.size()) {
            i = 0;
        }
        binding.viewPager.setCurrentItem(i);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
            }
        });
        updateTabStyles(0);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 设置tab管理
     */
    private void setupTabLayout() {
        TabLayout tabLayout = binding.tabLayout;
        tabLayout.measure(0, 0);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    private void initTabs(int size) {
        for (int i = 0; i < size; i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab == null) {
                return;
            }
            // Sets a custom layout whose android.R.id.text1 view updateTabStyles recolours and
            // resizes.
            tab.setCustomView(R.layout.view_tab_title);
        }
    }

    /**
     * 检查tab上的自定义View
     */
    private void checkTabViews() {
        for (int i = 0; i < categories.size(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab == null || tab.getCustomView() == null) {
                return;
            }
        }
    }

    /**
     * 加载菜单
     */
    public void loadMenus() {
        // Sends the user's level and grade plus isviewonetoone=1, and the result reaches showMenus
        // on the main thread. onErrorResumeNext turns any error into an empty completion, so a
        // failed request leaves the tabs as they were and the error consumer is not reached.
        HttpRequest.create("/live/GetAppYuyinMenuList.aspx")
                .setLiveDomain()
                .add("level", AppHolder.getInstance().userInfo.getLevel())
                .add("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                .add("isviewonetoone", 1)
                .asList(HomeMenu.class)
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.empty())
                .as(RxLife.as(this))
                .subscribe(list -> showMenus(list), (ApiException) e -> ignoreError(e));
    }

    private static boolean ignoreError(Throwable e) throws Exception {
        return false;
    }
}
