/*
 * Shows one home-feed tab as a two-column grid of live rooms, loaded page by page on
 * pull-to-refresh and on scroll-to-end. The tab type from the arguments picks one of three request
 * paths: nearby rooms, talent rooms, or the general part list. All three paths hand their result
 * to appendRooms. It removes rooms already shown (matched by user index), advances the shared
 * pageNo and totalPage, and on tab 0 inserts big-ad cards into the list. Tab 0 also fetches ads
 * for the adapter, and the banner is filled from the view model's ad list. pageNo stays 1 until a
 * non-empty page arrives, and both load-more and the error handlers depend on that.
 */
package com.tg.live.ui.fragment;

import http.client.request.HttpRequest;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseFragment;
import com.tg.live.manager.HostResolver;
import com.tg.live.entity.AdInfo;
import com.tg.live.entity.BigAdInfo;
import com.tg.live.entity.PageList;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.event.EventTab;
import com.tg.live.util.LocationHelper;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.ToastUtils;
import com.tg.live.util.DomainConfig;
import com.tg.live.crypto.CryptoUtil;
import com.tg.live.im.entity.event.CardJumpEvent;
import com.tg.live.permission.PermissionHelper;
import com.tg.live.third.banner.AdBannerHolder;
import com.tg.live.third.banner.BannerPageListener;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.module.home.adapter.HomeFeedAdapter;
import com.tg.live.ui.module.home.login.HomeViewModel;
import com.tg.live.ui.view.ConvenientBanner;
import com.tg.live.ui.view.LoadMoreRecyclerView;

import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页子类
 */
public class BaseHomeFragment extends BaseFragment {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.content_list)
    LoadMoreRecyclerView recyclerView;
    @BindView(R.id.no_data)
    LinearLayout noDataLayout;
    @BindView(R.id.no_data_image)
    ImageView no_data_image;

    @BindView(R.id.toHot)
    TextView toHot;
    @BindView(R.id.open_position_tip)
    TextView open_position_tip;
    private HomeViewModel viewModel;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; after unbind
     * every bound view field is null again.
     */
    protected Unbinder unbinder2;
    private HomeFeedAdapter roomAdapter;
    private List<AdInfo> adInfos = new ArrayList<>();
    /**
     * Passed to the adapter at construction and only changed in place (cleared, added to, inserted
     * into), never reassigned.
     */
    private List<RoomHome> roomList = new ArrayList<>();
    private List<RoomHome> recommendList = new ArrayList<>();
    /**
     * Big-module ad definitions read by insertBigAds; while this list is empty no ad cards are
     * inserted.
     */
    private List<BigAdInfo> bigAdInfos = new ArrayList<>();
    private GridLayoutManager layoutManager;
    private String title;
    private int tabType;
    /**
     * Next page to request. It starts at 1, is reset to 1 by refreshList, and is incremented only
     * by appendRooms after a non-empty page, so while it is 1 nothing has loaded yet.
     */
    private int pageNo = 1;
    /**
     * Page count reported by the last response; loadMore stops once pageNo exceeds it.
     */
    private int totalPage = 1;
    private boolean hasLocationPermission;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound here so every field exists before onViewCreated attaches listeners and
        // the adapter.
        View root = inflater.inflate(R.layout.fragment_chat, container, false);
        unbinder2 = ButterKnife.bind(this, root);
        viewModel = getViewModel(HomeViewModel.class);
        viewModel.disposeAll(false);
        return root;
    }

    /**
     * Only the tab type is put into the arguments; the title key read in onCreate is not set here,
     * so title stays null unless the arguments come from elsewhere.
     */
    public static BaseHomeFragment newInstance(int key) {
        BaseHomeFragment fragment = new BaseHomeFragment();
        Bundle args = new Bundle();
        args.putInt("tab_key_type", key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            tabType = args.getInt("tab_key_type");
            title = args.getString("tab_key_type_1");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup refresh listener which triggers new data loading
        swipeRefreshLayout.setColorSchemeResources(R.color.color_primary);
        swipeRefreshLayout.setOnRefreshListener(this::refreshList);
        recyclerView.setOnLoadMoreListener(this::loadMore);
        // Must run before the next two lines, because it creates both the layout manager and the
        // adapter they install.
        setupAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(roomAdapter);
        // A fresh fragment has pageNo 1. When the view is recreated after pages were loaded, the
        // field keeps its larger value and no first-page request is sent.
        if (pageNo == 1) {
            if (tabType == 7) {
                loadNearbyList(pageNo);
            } else if (tabType == 8) {
                loadTalentList(pageNo);
            } else {
                loadPartList(pageNo);
            }
        }
        // Only tab 0 requests the adapter ads.
        if (tabType == 0) {
            loadAds();
        }
        tv_title.setText(title);
        // The banner follows the view model's LiveData, observed with the view lifecycle so
        // updates stop when the view is destroyed.
        viewModel.getAdList().observe(getViewLifecycleOwner(), this::onBannerAdsLoaded);
    }

    private void refreshList() {
        // When offline, a toast is shown and the spinner stops, while pageNo and the lists stay as
        // they are, so the current content remains.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(R.string.network_connection_timeout);
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
        // Back at 1, appendRooms clears both lists before adding the new first page.
        pageNo = 1;
        if (tabType == 7) {
            loadNearbyList(pageNo);
        } else if (tabType == 8) {
            loadTalentList(pageNo);
        } else {
            loadPartList(pageNo);
        }
    }

    /**
     * Returns whether a request was started. Example with totalPage 3: after pages 1 and 2 load,
     * pageNo is 3, so page 3 is fetched; after that pageNo is 4 and no more requests go out. The
     * pageNo != 1 check blocks paging until a first page has arrived.
     */
    private boolean loadMore() {
        if (!NetworkUtil.isNetworkAvailable()) {
            return false;
        }
        if (pageNo != 1 && pageNo <= totalPage) {
            if (tabType == 7) {
                loadNearbyList(pageNo);
            } else if (tabType == 8) {
                loadTalentList(pageNo);
            } else {
                loadPartList(pageNo);
            }
            return true;
        } else {
            return false;
        }
    }

    private void onBannerAdsLoaded(List<AdInfo> banners) {
        setupBanner(banners);
    }

    /**
     * 设置
     *
     * @param banners 广告数据
     */
    private void setupBanner(List<AdInfo> banners) {
        // A banner that is already turning is left unchanged, so later emissions of the ad list do
        // not replace its pages.
        if (banner.isTurning()) {
            return;
        }
        // Looping is on only with more than one page, and pages advance every 5000 ms.
        banner.setPages(AdBannerHolder::new, banners)
                .setPageIndicator(new int[]{R.drawable.icon_dot, R.drawable.icon_dot_selected})
                .setPageIndicatorAlign(ConvenientBanner.Alignment.CENTER_HORIZONTAL)
                .setCanLoop(banners.size() > 1);
        banner.startTurning(5000L);
        banner.setOnPageChangeListener(new BannerPageListener());
        // The click handler captures this banners list, so the position indexes the same list the
        // pages were built from.
        banner.setOnItemClickListener(position -> onBannerClick(banners, position));
    }

    private void onBannerClick(List<AdInfo> banners, int position) {
        openAdLink(banners.get(position), position);
    }

    /**
     * 高手
     */
    private void loadTalentList(int pageNo) {
        noDataLayout.setVisibility(View.GONE);
        // Results arrive on the main thread. doFinally clears the refresh spinner and the
        // load-more flag after success or failure, and RxLife ties the subscription to this
        // fragment's lifecycle.
        HttpRequest.create("/live/GetTalentAnchorList.aspx ").setLiveDomain()
                .add("page", pageNo)
                .asPageList(RoomHome.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::stopTalentRefresh)
                .as(RxLife.as(this))
                .subscribe(o -> onTalentPageLoaded(pageNo, o), this::onTalentError);
    }

    private void stopTalentRefresh() throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        recyclerView.setLoading(false);
    }

    private void onTalentPageLoaded(int pageNo, PageList<RoomHome> result) throws Exception {
        appendRooms(pageNo, result);
    }

    private void onTalentError(Throwable throwable) throws Exception {
        // The check reads the field, not the requested page. A failure after at least one page has
        // loaded leaves the list on screen; only a failed first load shows the empty layout.
        if (pageNo != 1) return;
        noDataLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * 附近
     */
    private void loadNearbyList(int pageNo) {
        // Without fine location permission no request is sent. The spinners stop and the empty
        // layout becomes a location prompt, whose button text switches to opening location.
        hasLocationPermission = PermissionHelper.hasPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (!hasLocationPermission) {
            swipeRefreshLayout.setRefreshing(false);
            recyclerView.setLoading(false);
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            open_position_tip.setText(getString(R.string.open_position_tip));
            no_data_image.setImageResource(R.drawable.open_position);
            open_position_tip.setVisibility(View.VISIBLE);
            toHot.setText(getString(R.string.open_position));
            return;
        }
        // getLastLocation can return null, in which case 0.0 is sent for both coordinates; xpoint
        // carries the longitude and ypoint the latitude.
        LocationHelper locationHelper = new LocationHelper(getActivity());
        locationHelper.initManager();
        Location location = locationHelper.getLastLocation();
        HttpRequest.create("/live/GetNearbyLiveList.aspx ")
                .setLiveDomain()
                .add("xpoint", location != null ? location.getLongitude() : 0.0)
                .add("ypoint", location != null ? location.getLatitude() : 0.0)
                .add("page", pageNo)
                .asPageList(RoomHome.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::stopNearbyRefresh)
                .as(RxLife.as(this))
                .subscribe(o -> onNearbyPageLoaded(pageNo, o), this::onNearbyError);
    }

    private void stopNearbyRefresh() throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        recyclerView.setLoading(false);
    }

    private void onNearbyPageLoaded(int pageNo, PageList<RoomHome> list) throws Exception {
        appendRooms(pageNo, list);
    }

    private void onNearbyError(Throwable throwable) throws Exception {
        if (pageNo != 1) return;
        noDataLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // Permission is checked again, so a permission revoked since the request turns the empty
        // layout into the location prompt.
        hasLocationPermission = PermissionHelper.hasPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (!hasLocationPermission) {
            open_position_tip.setText(getString(R.string.open_position_tip));
            no_data_image.setImageResource(R.drawable.open_position);
            open_position_tip.setVisibility(View.VISIBLE);
            toHot.setText(getString(R.string.open_position));
        }
        swipeRefreshLayout.setRefreshing(false);
        recyclerView.setLoading(false);
    }

    @OnClick(R.id.toHot)
    public void onClick(View view) {
        // This method and toHot() are bound to the same view and both run on one click, this one
        // first. On tab 7 without permission it opens the system location settings; otherwise it
        // jumps to the hot tab.
        if (view.getId() == R.id.toHot) {
            //再次检查权限
            hasLocationPermission = PermissionHelper.hasPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
            if (tabType == 7 && !hasLocationPermission) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            } else {
                //跳转最热
                EventBus.getDefault().post(new CardJumpEvent(1));
                startActivity(new Intent(getContext(), HomeActivity.class));
            }
        }
    }

    private void setupAdapter() {
        layoutManager = new GridLayoutManager(getContext(), 2);
        roomAdapter = new HomeFeedAdapter(roomList, recommendList, tabType);

        //最热使用banner
        if (tabType == 0) {
            roomAdapter.setHasHeader(true);
            roomAdapter.setHasRank(false);
            roomAdapter.setUseBigLayout(false);
        }
        // Tab 3 alone gets a footer layout.
        if (tabType == 3) {
            roomAdapter.setFooterLayout(R.layout.view_recycler_foot);
        }
    }

    private void loadPartList(int pageNo) {
        noDataLayout.setVisibility(View.GONE);
        // Sends the user's level and grade from AppHolder plus the tab type as the part;
        // AppHolder's userInfo must be set before this runs.
        HttpRequest.get("/live/part_list_11.aspx")
                .setLiveDomain()
                .add("viplevel", AppHolder.getInstance().userInfo.getLevel())
                .add("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                .add("part", tabType)
                .add("page", pageNo)
                .asPageList(RoomHome.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::stopPartRefresh)
                .as(RxLife.as(this))
                .subscribe(result -> onPartPageLoaded(pageNo, result), this::onPartError);
    }

    private void stopPartRefresh() throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        recyclerView.setLoading(false);
    }

    private void onPartPageLoaded(int pageNo, PageList<RoomHome> result) throws Exception {
        appendRooms(pageNo, result);
    }

    private void onPartError(Throwable throwable) throws Exception {
        if (pageNo != 1) return;
        noDataLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void appendRooms(int pageNo, PageList<RoomHome> result) {
        // totalPage is parsed from the response string, and a non-numeric value throws
        // NumberFormatException.
        totalPage = Integer.valueOf(result.getTotalPage());
        if (result.getList().size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // position marks where this page's rooms start in roomList; it is 0 on a first page
            // because the lists are cleared.
            int position = roomList.size();
            if (pageNo == 1) {
                roomList.clear();
                recommendList.clear();
                position = 0;
            }

            // The first room with a non-empty video DNS value sets the host in HostResolver; later
            // rooms in the page are not looked at.
            for (RoomHome home : result.getList()) {
                if (!TextUtils.isEmpty(home.getVideoDns())) {
                    HostResolver.getInstance().setHost(home.getVideoDns());
                    break;
                }
            }

            // Each list is checked against its own contents. recommendList never receives ad
            // cards, so the two lists can hold different entries.
            recommendList.addAll(excludeExisting(result.getList(), recommendList));
            roomList.addAll(excludeExisting(result.getList(), roomList));
            // initCount is the number of rooms this page actually added. Example: 12 shown, 20
            // received, 3 already present, so roomList grows to 29 and initCount is 17.
            int initCount = roomList.size() - position;
            if (tabType == 0)
                insertBigAds(initCount);
            // The field advances only here, on a non-empty page; an empty page leaves it
            // unchanged, so loadMore will not move past it.
            this.pageNo++;
            roomAdapter.notifyDataSetChanged();
            return;
        }
        // An empty response shows the empty layout only when nothing has loaded yet.
        if (this.pageNo == 1) {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void loadAds() {
        // Only the success result is handled, delivered on the main thread through
        // RxLife.asOnMain.
        HttpRequest.get("/live/getad_v2.aspx")
                .setLiveDomain()
                .asList(AdInfo.class)
                .as(RxLife.asOnMain(this))
                .subscribe(this::onAdsFetched);
    }

    private void onAdsFetched(List<AdInfo> list) throws Exception {
        // The new list replaces adInfos; it reaches the adapter only if it is non-empty and the
        // adapter already exists.
        adInfos = list;
        refreshAdapterAds();
    }

    //排除重复的数据
    private List<RoomHome> excludeExisting(List<RoomHome> retainList, List<RoomHome> existingList) {
        // Compares by user index only. With an empty existingList the input list itself is
        // returned, not a copy. Example: existing {1, 2} and incoming {2, 3} gives {3}; repeats
        // within the incoming list are kept.
        List<RoomHome> list = new ArrayList<>();
        if (existingList.size() == 0) {
            return retainList;
        }
        for (RoomHome homeInfoR : retainList) {
            boolean isExisting = false;
            for (RoomHome homeInfoC : existingList) {
                if (homeInfoR.getUserIdx() == homeInfoC.getUserIdx()) {
                    isExisting = true;
                }
            }
            if (!isExisting) {
                list.add(homeInfoR);
            }
        }
        return list;
    }

    /*大模块广告-----------------------------------------*/
    private void insertBigAds(int initCount) {
        // startPosition is the index of the first room added by this page, so earlier rows do not
        // get new ads.
        int startPosition = roomList.size() - initCount;
        if (bigAdInfos.size() == 0) return;
        // Loop mode and spacing come from the first ad only; parseInt throws NumberFormatException
        // for non-numeric strings.
        int sort = Integer.parseInt(bigAdInfos.get(0).getLoopStatus());
        int position = Integer.parseInt(bigAdInfos.get(0).getPosition());
        List<RoomHome> listData = new ArrayList<>();
        for (int i = 0; i < bigAdInfos.size(); i++) {
            // Each ad becomes a RoomHome flagged as an ad, with the head image, address and
            // nickname fields holding the picture, link and title.
            RoomHome homeInfo = new RoomHome();
            homeInfo.setAd(true);
            homeInfo.setHeadImg(bigAdInfos.get(i).getBigPic());
            homeInfo.setAddress(bigAdInfos.get(i).getAdLink());
            homeInfo.setNickname(bigAdInfos.get(i).getAdTitle());
            homeInfo.setAdPosition(Integer.parseInt(bigAdInfos.get(i).getPosition()));
            listData.add(homeInfo);
        }
        if (sort == 1) {//循环插入
            // size is taken before any insertion, so the loop covers only the rooms present when
            // it started.
            int size = roomList.size();
            int num = 0;
            int k = 0;
            //从本次新增的数据开始，之前的数据不再处理
            for (int i = startPosition; i < size; i++) {
                if (i == 0) continue;//首项不加直接跳过
                // k counts ads inserted so far, so i + k turns an index in the original list into
                // one in the grown list. Example: spacing 4, startPosition 0, size 10: an ad goes
                // in at 4, then at 9 (8 + 1). num cycles through the ads and wraps to the first
                // after the last.
                if (i % position == 0) {
                    roomList.add(i + k, listData.get(num));
                    k++;
                    num++;
                    if (num >= listData.size()) num = 0;
                }
            }
        } else {
            // Each ad goes in at its own configured index, in list order, so an earlier insertion
            // shifts the rows that later indices refer to.
            for (RoomHome homeInfo : listData) {
                roomList.add(homeInfo.getAdPosition(), homeInfo);
            }
        }
    }
    /*大模块广告-----------------------------------------*/

    private void refreshAdapterAds() {
        if (adInfos.size() > 0 && roomAdapter != null) {
            roomAdapter.setAds(adInfos);
        }
    }

    private void openAdLink(AdInfo info, int position) {
        // Links containing the game page address open the in-app game page. Other links starting
        // with http open in WebActivity with a token query parameter, and any other link does
        // nothing.
        String link = info.getLink();
        String title = info.getTitle();
        String head = info.getHeadUrl();
        String share = info.getShareDesc();
        if (link.toLowerCase().contains(DomainConfig.roomUrl("/game/index.aspx"))) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("web_type", "web_game");
            startActivity(intent);
        } else if (link.toLowerCase().startsWith("http")) {
            // The token joins the user index, password, a source tag and the 1-based banner
            // position with '|', then is encrypted by CryptoUtil and Base64-encoded without line
            // wraps.
            String params = "" + AppHolder.getInstance().getUserIdx() + "|" + "token=" + AppHolder.getInstance().getPassword() + "|from=androidhotad" + "|index=" + (position + 1);
            String sign = "?token=" + Base64.encodeToString(CryptoUtil.encrypt("".getBytes(), params.getBytes()), Base64.NO_WRAP);
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("web_url", link + sign);
            intent.putExtra("web_title", title);
            intent.putExtra("web_head", head);
            intent.putExtra("web_share", share);
            intent.putExtra("web_type", "web_banner");
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets every bound view to null and removes the toHot click listener.
        if (null != unbinder2) {
            unbinder2.unbind();
        }
    }

    @OnClick(R.id.toHot)
    public void toHot() {
        // Runs right after onClick on the same click and always posts the tab event, whichever
        // branch onClick took.
        EventBus.getDefault().post(new EventTab(0, true));
    }
}
