/*
 * Builds a tabbed gift panel in which an outer ViewPager holds one inner ViewPager per tab, and
 * each inner page is a four-column RecyclerView. setData loads ads for the panel type, picks the
 * start tab, flags a gift for auto selection, builds the indicator buttons and inner pagers, then
 * wires the outer pager. Selection lives partly in static fields shared by every GiftView, so it
 * outlasts a rebuilt panel, and partly in instance fields used between clicks. onGiftClick cycles
 * quantities through giftCounts and records the selection. restoreWishSelection relies on setData
 * having run first, because only addTabPager sets pendingPager.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drip.live.R;
import com.google.android.material.tabs.TabLayout;
import com.tg.live.AppHolder;
import com.tg.live.crypto.CryptoUtil;
import com.tg.live.entity.AdInfo;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftTab;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.LiveGiftManager;
import com.tg.live.manager.BackpackManager;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.adapter.GiftListAdapter;
import com.tg.live.ui.adapter.GiftPagerAdapter;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.KeyValueStore;
import com.tg.live.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Gift panel
 */
public class GiftView extends FrameLayout {
    /**
     * -1 means no selection. Because these fields are static, every panel sees the same choice;
     * resetSelection and clearState put them back.
     */
    public static int selectedGiftId = -1;
    public static int selectedPosition = -1;
    /**
     * Index into tabs; -1 lets setData choose the start tab.
     */
    public static int selectedTab = -1;
    /*点击礼物所属的tab id*/
    private static int selectedTabId;
    private RadioGroup indicatorGroup;
    private MarqueeView marqueeView;
    /**
     * One pager per tab that has a gift list and an id other than 999, in tab order;
     * setupViewPager adds an empty FrameLayout when none exist.
     */
    private List<ViewGroup> pages = new ArrayList<>();
    /**
     * Quantities stepped through by repeated clicks on a normal gift; clickCount is a 1-based
     * index into this array.
     */
    private int[] giftCounts = {1, 9, 99, 199, 520, 999, 9999};
    /**
     * Set to 1 only by setWishGiftId; autoSelectGift then matches by gift id alone.
     */
    private int wishMode;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Inner pager of the tab with an empty title; restoreWishSelection does nothing while this is
     * null.
     */
    private ViewPager pendingPager;
    private Gift selectedGift;
    private LinkedHashMap<GiftTab, List<Gift>> giftsByTab;
    private List<GiftTab> tabs;
    private int lastClickedIndex; //最后点击礼物在分页中的位置
    private Gift lastGift;
    private GiftClickListener clickListener;
    /**
     * 1-based index into giftCounts for the current gift, or 0 before any quantity is chosen.
     */
    private int clickCount;
    /**
     * 1 reads ads from LiveGiftManager and 2 from GiftManager; other values keep the previous
     * adInfos.
     */
    private int giftType;
    private List<AdInfo> adInfos;
    private ViewGroup lastGroup; //最后点击礼物的所属分页
    private boolean autoSelectPending;  //是否处于自动选择的时间内
    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_gift_grid, this);
        findViews();
    }

    //如果没有该gift，代表不是此房间礼物
    public void restoreWishSelection(List<GiftTab> tabs, LinkedHashMap<GiftTab, List<Gift>> gifts) {
        if (pendingPager == null) return;
        if (lastGift != null && lastGift.getFrom() == 1) {
            autoSelectPending = true;//是否处于自动选择的时间内
            boolean find = false;
            List<GiftTab> tempTabs = BackpackManager.getInstance().getTabs();
            // With no backpack tabs it returns at once, leaving autoSelectPending true.
            if (tempTabs.isEmpty()) return;
            // The backpack's tab object is used as a map key, so it must equal one of the keys in
            // the map that was passed in.
            List<Gift> lastGifts = gifts.get(tempTabs.get(0));
            if (lastGifts == null || lastGifts.size() <= 0) {
                clearState();
                setData(tabs, gifts, giftType);
                return;
            }
            for (int i = 0; i < lastGifts.size(); i++) {
                Gift gift = lastGifts.get(i);
                if (lastGift == null || gift == null) break;
                if (gift.getGiftId() == lastGift.getGiftId()) {
                    gift.setAutoSelect(true);
                    find = true;
                    break;
                }
            }
            if (lastGift.getFrom() == 1) {
                if (!find) {
                    //有lastGift,但是没有该gift
                    if (selectedGift == null) {
                        //当前没有选择礼物
                        if (lastGifts.size() > 0) {
                            // With no current selection, the first backpack gift is chosen, so the
                            // loop below is sure to find it.
                            selectedGift = lastGifts.get(0);
                            selectedGift.setAutoSelect(true);
                        }
                    }
                    for (int i = 0; i < lastGifts.size(); i++) {
                        Gift curGift = lastGifts.get(i);
                        if (curGift != null && selectedGift != null) {
                            if (curGift.getGiftId() == selectedGift.getGiftId()) {
                                curGift.setAutoSelect(true);
                                // Clearing the flag makes the next click on another cell reset
                                // clickCount to 0 instead of stepping it back.
                                autoSelectPending = false;
                                break;
                            }
                        }
                    }
                }
            }
            bindLastTabPager(tabs, gifts);
        } else {
            bindLastTabPager(tabs, gifts);
        }
    }

    /**
     * Unlike resetSelection, this also drops the instance selection, the wish pager, the built
     * pages and the indicator buttons, so setData can rebuild from scratch.
     */
    private void clearState() {
        selectedGiftId = -1;
        selectedPosition = -1;
        selectedTabId = 0;
        lastGift = null;
        selectedGift = null;
        selectedTab = -1;
        pendingPager = null;
        pages.clear();
        indicatorGroup.removeAllViews();
    }

    /**
     * The order matters. Ads load first because createGiftPage reads adInfos. autoSelectGift flags
     * gifts before addTabPager looks for flags to choose each start page, and addTabPager may then
     * override selectedTab. setupViewPager finally shows selectedTab.
     */
    public void setData(List<GiftTab> tabs, LinkedHashMap<GiftTab, List<Gift>> giftsByTab, int giftType) {
        this.giftType = giftType;
        if (giftType == 1)
            adInfos = LiveGiftManager.getInstance().getAdList();
        else if (giftType == 2) {
            adInfos = GiftManager.getInstance().getActivityAds();
        }
        // Ads are still refreshed when the tabs or the map are null.
        if (tabs == null || giftsByTab == null) return;
        this.giftsByTab = giftsByTab;
        this.tabs = tabs;
        //初始化 tab：活动 tab 或心愿 tab，都没有时第一个 tab
        if (selectedTab == -1) {
            selectedTab = 0;
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i).getId() == 200) {
                    selectedTab = i;
                    break;
                } else if ("".equals(tabs.get(i).getTitle())) {
                    selectedTab = i;
                }
            }
        }
        //自动选择礼物
        autoSelectGift();
        // Indicators start on page 0 of the start tab.
        updateIndicators(giftsByTab.get(tabs.get(selectedTab)), 0);
        // Tabs with id 999 and tabs without a gift list get no pager.
        for (int i = 0; i < giftsByTab.size(); i++) {
            if (tabs.size() > i) {
                GiftTab subTab = tabs.get(i);
                if (subTab.getId() == 999) {
                    continue;
                }
                List<Gift> items = giftsByTab.get(tabs.get(i));
                if (items != null) {
                    addTabPager(i, items, TextUtils.equals(tabs.get(i).getTitle(), ""));
                }
            }
        }
        setupViewPager();
    }

    /**
     * Clears the shared selection for every panel without touching any views.
     */
    public static void resetSelection() {
        selectedGiftId = -1;
        selectedTab = -1;
        selectedPosition = -1;
        selectedTabId = 0;
    }

    /**
     * With no stored gift id and tabs present, only the first gift of the start tab is flagged.
     * Otherwise every tab is scanned for the stored id. In wish mode the id alone decides and the
     * count restarts; otherwise the tab id must match too, and selectedPosition, raised to at
     * least 0, is copied into clickCount. The break leaves only the inner loop, and a null list
     * ends the scan.
     */
    private void autoSelectGift() {
        if (selectedGiftId == -1 && giftsByTab != null) {
            if (tabs != null && tabs.size() > 0) {
                List<Gift> items = giftsByTab.get(tabs.get(selectedTab));
                if (items != null && items.size() != 0) {
                    Gift firstItem = items.get(0);
                    firstItem.setAutoSelect(true);
                }
                return;
            }
        }
        for (GiftTab key : giftsByTab.keySet()) {
            List<Gift> items = giftsByTab.get(key);
            if (items == null) {
                return;
            }
            for (Gift tempGift : items) {
                if (wishMode == 1) {
                    if (tempGift.getGiftId() == selectedGiftId) {
                        tempGift.setAutoSelect(true);
                        selectedPosition = 0;
                        clickCount = 0;
                        break;
                    }
                } else {
                    if (tempGift.getGiftId() == selectedGiftId && tempGift.getTabId() == selectedTabId) {
                        tempGift.setAutoSelect(true);
                        int clickIndex = selectedPosition;
                        if (clickIndex <= 0) clickIndex = 0;
                        selectedPosition = clickIndex;
                        clickCount = clickIndex;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Splits items into pages of 8 and returns the last page that holds a gift flagged as
     * auto-selected or selected, or -1 if none does. For example, 20 items make 3 pages (0–7,
     * 8–15, 16–19), and a flag at index 10 gives 1.
     */
    private int findPageWithSelectedGift(List<Gift> items) {
        int count = items.size() / 8;
        if (items.size() % 8 != 0) {
            count += 1;
        }
        int pageIndex = -1;
        for (int i = 0; i < count; i++) {
            // The last page is partial, so its end is clamped to the list size.
            int giftCount = (i + 1) * 8 >= items.size() ? items.size() : (i + 1) * 8;
            for (int j = i * 8; j < giftCount; j++) {
                Gift tempGift = items.get(j);
                if (tempGift.isAutoSelect() || tempGift.isSelect()) {
                    pageIndex = i;
                    break;
                }
            }
        }
        return pageIndex;
    }

    /**
     * Acts only when the tab at the last page's position has an empty title. It refills that inner
     * pager with gift pages from each tab whose id is -1. Each such tab sets a new adapter and
     * adds one more page listener, so when there are several, the last one's gifts are shown.
     */
    private void bindLastTabPager(List<GiftTab> tabs, LinkedHashMap<GiftTab, List<Gift>> gifts) {
        if (pages == null || pages.size() <= 0) return;
        TabLayout.Tab tab = tabLayout.getTabAt(pages.size() - 1);
        if (tab == null || !TextUtils.equals(tab.getText(), "")) return;
        ViewGroup lastView = pages.get(pages.size() - 1);
        lastView.removeAllViews();
        ViewPager pager = null;
        if (lastView instanceof ViewPager) pager = (ViewPager) lastView;
        if (pager == null) return;
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() != -1) continue;
            List<Gift> items = gifts.get(tabs.get(i));
            // Keeps up to 10 pages on each side alive, so gift pages are not rebuilt while
            // swiping.
            pager.setOffscreenPageLimit(10);
            List<ViewGroup> recycleViews = new ArrayList<>();
            int pageIndex = findPageWithSelectedGift(items);
            int pageCount = items.size() / 8;
            if (items.size() % 8 != 0) pageCount += 1;
            for (int j = 0; j < pageCount; j++) {
                RecyclerView recycleView = createGiftPage(items, i, j);
                recycleViews.add(recycleView);
            }
            pager.setAdapter(new GiftPagerAdapter(recycleViews, null));
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    RadioButton button = (RadioButton) indicatorGroup.getChildAt(position);
                    if (button == null) {
                        return;
                    }
                    button.setChecked(true);
                }
            });
            if (pageIndex != -1) {
                pager.setCurrentItem(pageIndex);
            }
        }
    }

    private void findViews() {
        indicatorGroup = findViewById(R.id.radioGroup_main);
        marqueeView = findViewById(R.id.tv_info);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
    }

    /**
     * Keeps one radio button per page of 8 gifts, trimming trailing buttons or appending new ones,
     * then checks the button at clickPositon. For example, 17 gifts give 3 buttons. A null or
     * empty list leaves the group as it is.
     */
    private void updateIndicators(List<Gift> gifts, int clickPositon) {
        if (gifts == null || gifts.size() == 0) return;
        int count = gifts.size() / 8;
        if (gifts.size() % 8 != 0) {
            count += 1;
        }
        int size = indicatorGroup.getChildCount();
        if (size > count) {
            for (int i = count; i < size; i++) {
                // Removing at index count again and again deletes the surplus buttons from the
                // end, size - count times.
                indicatorGroup.removeViewAt(count);
            }
        } else if (size < count) {
            for (int i = size; i < count; i++) {
                RadioButton button = new AppCompatRadioButton(getContext());
                button.setPadding(DensityUtil.dp2px(10.0F), 0, 0, 0);
                button.setButtonDrawable(R.drawable.selector_gift_radiobutton);
                this.indicatorGroup.addView(button, i);
            }
        }
        RadioButton button = (RadioButton) indicatorGroup.getChildAt(clickPositon);
        button.setChecked(true);
    }

    /**
     * Builds one RecyclerView per 8 gifts, keeps the indicator buttons in step with page changes
     * and appends the pager to pages. If a flagged gift exists, its page is opened and this tab
     * becomes selectedTab; when several tabs hold flags, the last one built wins.
     */
    private void addTabPager(int index, List<Gift> items, boolean isWish) {
        if (items == null) return;
        ViewPager pager = new ViewPager(getContext());
        pager.setOffscreenPageLimit(10);
        List<ViewGroup> recycleViews = new ArrayList<>();
        // Works only if autoSelectGift has already set the flags.
        int pageIndex = findPageWithSelectedGift(items);
        //计算出每个tab有多少页
        int pageCount = items.size() / 8;
        if (items.size() % 8 != 0) {
            pageCount += 1;
        }
        //每一页的数据
        for (int i = 0; i < pageCount; i++) {
            RecyclerView recycleView = createGiftPage(items, index, i);
            recycleViews.add(recycleView);
        }
        pager.setAdapter(new GiftPagerAdapter(recycleViews, null));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                RadioButton button = (RadioButton) indicatorGroup.getChildAt(position);
                if (button == null) {
                    return;
                }
                button.setChecked(true);
            }
        });
        pages.add(pager);
        if (isWish) pendingPager = pager;
        if (pageIndex != -1) {
            pager.setCurrentItem(pageIndex);
            selectedTab = index;
        }
    }

    /**
     * Each page gets the whole gift list of its tab, with the page number passed to
     * GiftListAdapter as publicPos. When adInfos has an entry at the tab's index, that ad goes
     * first and spans 2 of the 4 columns, while each gift spans 1. Inflating with viewPager as
     * parent but not attached gives the view proper layout params.
     */
    private RecyclerView createGiftPage(List<Gift> items, int index, int publicPos) {
        Context context = getContext();
        RecyclerView recycleView = (RecyclerView) LayoutInflater.from(getContext()).inflate((R.layout.view_recycleview_scroll), viewPager, false);
        List<Object> gifts = new LinkedList<>();
        gifts.addAll(items);
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        //如果有活动，则取一条活动的数据插到tab的第一个
        if (adInfos != null && index < adInfos.size() && adInfos.size() > 0) {
            gifts.add(0, adInfos.get(index));
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Maps the adapter's item id back into the gifts list, so it relies on
                    // getItemId returning an index within that list.
                    if (gifts.get((int) recycleView.getAdapter().getItemId(position)) instanceof Gift) {
                        return 1;
                    } else {
                        return 2;
                    }
                }
            });
        }
        recycleView.setLayoutManager(manager);

        GiftListAdapter listAdapter = new GiftListAdapter(context, gifts, recycleView, publicPos);
        recycleView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener((parent, view, item, position) -> onItemBound(parent, view, item, position));
        // The tab index is passed on, not the clicked position, so the ad that opens is the one
        // taken from adInfos at that index.
        listAdapter.setItemClickListener((page, position) -> onAdItemClick(page, index));
        return recycleView;
    }

    /**
     * Passes the click on only when the adapter returns a gift for that position.
     */
    private void onItemBound(ViewGroup parent, View view, Object item, int position) {
        Gift gift = ((GiftListAdapter) ((RecyclerView) parent).getAdapter()).getGift(position);
        if (gift != null) {
            onGiftClick(parent, view, gift, position);
        }
    }

    private void onAdItemClick(int currentPage, int position) {
        //如果是广告，则广告跳转
        openAdInfo(position);
    }

    /**
     * The outer pager gets one page per entry in pages, and the placeholder keeps its adapter from
     * being empty. setupTabViews must run before setSelectTab, which reads tv_content from each
     * tab's custom view.
     */
    private void setupViewPager() {
        if (pages.isEmpty()) pages.add(new FrameLayout(getContext()));
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(new GiftPagerAdapter(pages, tabs));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //选中分页
                setSelectTab(position);
                // Casts the page to ViewPager and reads tabs at the same position, so pages and
                // tabs must line up.
                ViewPager curPager = (ViewPager) pages.get(position);
                updateIndicators(giftsByTab.get(tabs.get(position)), curPager.getCurrentItem());
            }
        });
        setupTabViews();
        setSelectTab(selectedTab);
        viewPager.setCurrentItem(selectedTab);
    }

    /**
     * Each tab gets a custom view with its title. The reminder icon shows only on the last tab,
     * and only while the flag stored under the user's index is true.
     */
    private void setupTabViews() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.app_custom_view, null, false);
            TextView tvName = view.findViewById(R.id.tv_content);
            ImageView remindIv = view.findViewById(R.id.iv_private_remind);
            tvName.setText(tabs.get(i).getTitle());
            boolean hasDisplay = KeyValueStore.getBoolean(String.valueOf(AppHolder.getInstance().getUserIdx()), false);
            if (i == tabLayout.getTabCount() - 1 && hasDisplay) remindIv.setVisibility(View.VISIBLE);
            tabLayout.getTabAt(i).setCustomView(view);
        }
    }

    /**
     * Highlights the chosen tab's title and gives the others white_40. Selecting the last tab
     * clears its reminder for good.
     */
    private void setSelectTab(int index) {
        if (index == tabLayout.getTabCount() - 1) {
            updatePrivateRemind(false);
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView textView = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_content);
            if (index == i) {
                textView.setTextColor(getResources().getColor(R.color.color_primary));
            } else {
                textView.setTextColor(getResources().getColor(R.color.white_40));
            }
        }
    }

    /**
     * Hiding also posts false to the backpack's props-updated LiveData and stores false under the
     * user's key, so setupTabViews will not show the icon again until that flag is set once more.
     */
    private void updatePrivateRemind(boolean visible) {
        if (!visible) {
            BackpackManager.getInstance().getPropsUpdatedLiveData().postValue(false);
            KeyValueStore.putBoolean(String.valueOf(AppHolder.getInstance().getUserIdx()), false);
        }
        TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getTabCount() - 1);
        if (tab == null) return;
        View viewRemind = tab.getCustomView().findViewById(R.id.iv_private_remind);
        if (viewRemind == null) return;
        viewRemind.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears the select flag and count of every gift, refreshes the old cell when a different one
     * is hit, enlarges and marks the clicked cell, and sets its quantity. It then shows the gift's
     * text in the marquee, notifies the listener, and records the selection in both instance and
     * static fields for later rebuilds.
     */
    public void onGiftClick(ViewGroup parent, View view, final Gift gift, int position) {
        RecyclerView recyclerView = (RecyclerView) parent;
        //返回当前点击的单项
        Gift tempGift = ((GiftListAdapter) recyclerView.getAdapter()).getGift(position);
        selectedGift = tempGift;
        for (GiftTab key : giftsByTab.keySet()) {
            List<Gift> items = giftsByTab.get(key);
            // A null gift list in any tab ends the click here with nothing more changed.
            if (items == null) return;
            /*防止跨分页之前,数值没有被清空*/
            for (Gift temp : items) {
                temp.setSelect(false);
                temp.setCount(0);
            }
        }
        if (lastGroup != null) {
            //点击了其他的Item
            if (lastClickedIndex != position || lastGroup != parent) {
                GiftListAdapter adapter = (GiftListAdapter) ((RecyclerView) lastGroup).getAdapter();
                adapter.refreshGiftView(lastClickedIndex);
                // Moving to another cell restarts the count at 0. Just after an auto selection,
                // clickCount is instead stepped back by one, never below 0, before the increment
                // further down.
                clickCount = autoSelectPending ? clickCount - 1 : 0;
                if (clickCount < 0) clickCount = 0;
                autoSelectPending = false;
            }
        }
        PhotoView pvImg = view.findViewById(R.id.grid_item_img);
        ViewGroup.LayoutParams lp = pvImg.getLayoutParams();

        lp.width = DensityUtil.dp2px(70);
        lp.height = DensityUtil.dp2px(70);
        pvImg.setLayoutParams(lp);
        TextView nameTv = view.findViewById(R.id.tvGiftName);
        nameTv.setVisibility(View.VISIBLE);
        //点击的不是同一项才设置图片
        if (lastClickedIndex != position || lastGroup != parent) {
            if (!TextUtils.isEmpty(tempGift.getWebpIcon())) {
                pvImg.setImage(tempGift.getWebpIcon());
            }
        }
        TextView tvGiftNum = view.findViewById(R.id.tv_giftNum);
        ImageView ivSelect = view.findViewById(R.id.iv_select);
        ivSelect.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_big);
        ivSelect.startAnimation(anim);
        tempGift.setSelect(true);
        if (tempGift.getIsBarrageCard()) {//弹幕卡不显示数量
            tvGiftNum.setVisibility(View.GONE);
        } else {
            // clickCount runs from 1 to 7 and the 8th click wraps to 1, so a normal gift shows 1,
            // 9, 99, 199, 520, 999, 9999, then 1 again. Other gifts show 1, and a barrage card
            // keeps the count of 0 set above.
            clickCount++;
            if (clickCount > giftCounts.length) clickCount = 1;
            int num = 0;
            if (tempGift.isNormalGift()) {
                num = giftCounts[clickCount - 1];
            } else {
                //非普通礼物数量固定1
                num = 1;
            }
            tvGiftNum.setVisibility(View.VISIBLE);
            tvGiftNum.setText(num + "");
            tvGiftNum.startAnimation(anim);
            tempGift.setCount(num);
        }
        String tishi = tempGift.getContent();
        if (StringUtils.isNotEmpty(tishi)) {
            //小喇叭滚动描述
            marqueeView.startWithList(java.util.Collections.singletonList(tishi));
        }

        if (null != clickListener) {
            clickListener.onClick(tempGift);
        }
        lastGift = tempGift;
        lastClickedIndex = position;
        lastGroup = parent;
        selectedTabId = tempGift.getTabId();
        selectedGiftId = tempGift.getGiftId();
        // Stores the zero-based index of the quantity just shown, for autoSelectGift to use after
        // a rebuild.
        selectedPosition = clickCount - 1;
    }

    /**
     * 礼物选择事件
     */
    public void setGiftItemClickListener(GiftClickListener listener) {
        this.clickListener = listener;
    }

    public void setTabLayoutVisibility(int visibility) {
        tabLayout.setVisibility(visibility);
    }

    /**
     * 商城活动点击事件，打开活动的具体链接
     */
    private void openAdInfo(int pos) {
        // The list is reloaded from its source instead of the cached one: 2 uses GiftManager, any
        // other type uses LiveGiftManager. An out-of-range index returns.
        adInfos = giftType == 2 ? GiftManager.getInstance().getActivityAds() : LiveGiftManager.getInstance().getAdList();
        if (adInfos.size() <= pos) {
            return;
        }
        AdInfo ad = adInfos.get(pos);
        String link = ad.getLink();
        String title = ad.getTitle();
        String headUrl = ad.getHeadUrl();
        String desc = ad.getShareDesc();

        String prefixa = DomainConfig.roomUrl("/game/index.aspx");
        //游戏
        if (link.toLowerCase().contains(prefixa)) {
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("web_type", "web_game");
            getContext().startActivity(intent);
            return;
        }
        //活动
        if (!link.toLowerCase().startsWith("http")) return;
        // The payload joins the user index, the getPassword value, a from tag and a 1-based index
        // with "|" (pos 0 gives index=1). It is encrypted with CryptoUtil, Base64-encoded without
        // line breaks and appended to the link as ?token=.
        String url = "";
        url += AppHolder.getInstance().getUserIdx();
        url += "|token=" + AppHolder.getInstance().getPassword();
        url += "|from=androidhotad";
        url += "|index=" + (pos + 1);
        url = "?token=" + Base64.encodeToString(CryptoUtil.encrypt("".getBytes(), url.getBytes()), Base64.NO_WRAP);
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("web_url", link + url);
        intent.putExtra("web_title", title);
        intent.putExtra("web_head", headUrl);
        intent.putExtra("web_share", desc);
        intent.putExtra("web_type", "web_banner");
        getContext().startActivity(intent);
    }

    /**
     * Nothing resets wishMode, so this instance stays in wish mode. The id goes into the shared
     * static field and should be set before setData so that autoSelectGift sees it.
     */
    public void setWishGiftId(int giftId) {
        this.wishMode = 1;
        selectedGiftId = giftId;

    }

    /**
     * Receives the gift after its select flag and count have been set.
     */
    public interface GiftClickListener {
        void onClick(Gift gift);
    }
}
