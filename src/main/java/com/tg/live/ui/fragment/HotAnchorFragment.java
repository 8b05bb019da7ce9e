/*
 * Shows the hot tab: a horizontal carousel of recommended rooms that plays a live preview on its
 * centred card, above a two-column grid of rooms, inserted entries, video rows and an ad row.
 * HomeViewModel's recommend list feeds bindRooms, which rebuilds the carousel, and its hot data
 * feeds onHotDataChanged, which merges pages into items. Playback runs through playCurrent and
 * pauseCurrent, which are driven by the lifecycle, hidden changes, header scrolling and the parent
 * pager. Before a room screen opens, updatePlayList publishes the grid's playable rooms to
 * AppHolder.roomHomes.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.databinding.HotAnchorItemBinding;
import com.tg.live.databinding.HotAnchorLayoutBinding;
import com.tg.live.base.BaseFragment;
import com.tg.live.base.BindingHolder;
import com.tg.live.crypto.CryptoUtil;
import com.tg.live.manager.Analytics;
import com.tg.live.entity.AdInfo;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.HomeInsert;
import com.tg.live.entity.HomeVideo;
import com.tg.live.entity.HotData;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.ImageLoader;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.StringUtils;
import com.tg.live.third.rvpage.ScaleLayoutManager;
import com.tg.live.third.rvpage.ViewPagerLayoutManager;
import com.tg.live.third.rvpage.CenterSnapHelper;
import com.tg.live.ui.activity.LookRecordActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.adapter.HotAnchorAdapter;
import com.tg.live.ui.module.home.adapter.HomeMultiAdapter;
import com.tg.live.ui.module.home.login.HomeViewModel;
import com.tg.live.ui.view.HomeAnchorView;
import com.tg.live.ui.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HotAnchorFragment extends BaseFragment {

    private HomeViewModel viewModel;

    private HotAnchorLayoutBinding binding;

    /**
     * Mixed grid entries: RoomHome, HomeInsert, HomeVideo, String, and a List of AdInfo for the ad
     * row. It is handed to HomeMultiAdapter and changed in place, followed by
     * notifyDataSetChanged.
     */
    private List<Object> items = new ArrayList<>();

    private ScaleLayoutManager layoutManager;

    private HomeAnchorView anchorView;
    /**
     * Carousel index of the card last treated as current; it is -1 until one is set, and
     * selectPosition ignores negative values.
     */
    private int currentPosition = -1;
    /**
     * Carousel data handed to HotAnchorAdapter; it is cleared and refilled rather than replaced.
     */
    private List<RoomHome> rooms = new ArrayList<>();
    /**
     * Latest recommend list; it is also used to strip those rooms from the grid on init and
     * refresh.
     */
    private List<RoomHome> pinnedRooms;
    private RoomHome currentRoom;
    /**
     * Makes sure the CenterSnapHelper is attached only once, because bindRooms can run many times
     * on the same RecyclerView and attaching a second snap helper throws.
     */
    private boolean snapHelperAttached;
    /**
     * Mirrors onHiddenChanged so that a delayed play can check the state at the moment it runs.
     */
    private boolean hidden;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.hot_anchor_layout, container, false);
        viewModel = getViewModel(HomeViewModel.class);
        // Requests the first category-0 load; the refresh spinner that setupRecycler turns on
        // stays on until onHotDataChanged receives data.
        viewModel.refreshByCategory(0, HotData.INIT);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler();
        viewModel.getRecommendList().observe(getViewLifecycleOwner(), this::setPinnedRooms);
        viewModel.getHotData().observe(getViewLifecycleOwner(), this::onHotDataChanged);
        // The preview pauses while the header is being scrolled and resumes 500 ms after scrolling
        // stops.
        binding.scrollLayout.setOnHeadScrollCallback(this::onHeadScroll);
    }

    private void setPinnedRooms(List<RoomHome> pinnedRooms) {
        this.pinnedRooms = pinnedRooms;
        bindRooms(pinnedRooms);
    }

    private void onHeadScroll(boolean scrolling) {
        if (scrolling) {
            pauseCurrent();
        } else {
            binding.scrollLayout.postDelayed(this::resumeHeadScroll, 500);
        }
    }

    private void resumeHeadScroll() {
        playCurrent();
    }

    /**
     * Rebuilds the carousel only when the normalized list differs from the rooms already shown, so
     * a repeated emission does not restart playback. A null or empty list hides the header and is
     * treated as empty, which still clears a carousel that was shown before.
     */
    private void bindRooms(List<RoomHome> pinnedRooms) {
        if (pinnedRooms != null && pinnedRooms.size() > 0) {
            binding.headLayout.setVisibility(View.VISIBLE);
        } else {
            binding.headLayout.setVisibility(View.GONE);
            pinnedRooms = new ArrayList<>();
        }

        StringUtils.normalize(pinnedRooms);
        if (StringUtils.isSameList(rooms, pinnedRooms)) {
            return;
        }

        // clearRooms pauses before it empties the list, so the old card's stream stops while its
        // view can still be found.
        clearRooms();
        binding.indicator.clear();

        rooms.addAll(pinnedRooms);
        RecyclerView recycler = binding.anchorRecycler;
        HotAnchorAdapter adapter = new HotAnchorAdapter(rooms);
        layoutManager = new ScaleLayoutManager.Builder(getContext(), 60)
                .setOrientation(0)
                .setMinScale(0.8f)
                .setMinAlpha(0.6f)
                .setMaxVisibleItemCount(3)
                .build();
        // Looping is turned on only when there are three or more rooms.
        if (rooms.size() > 2) {
            layoutManager.setInfinite(true);
        }
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        if (!snapHelperAttached) {
            CenterSnapHelper snapHelper = new CenterSnapHelper();
            snapHelper.attachToRecyclerView(recycler);
            snapHelperAttached = true;
        }
        if (rooms != null && rooms.size() > 0) {
            // With two or more rooms the carousel starts on index 1, otherwise on index 0. For 3
            // rooms it scrolls to 1, the indicator starts at 1 of 3, and the header background
            // comes from rooms[1].
            int startPosition = rooms.size() > 1 ? 1 : 0;
            if (startPosition == 1) {
                layoutManager.scrollToPosition(startPosition);
                currentPosition = startPosition;
            }
            binding.indicator.init(rooms.size(), startPosition);
            ImageLoader.load(getContext(), rooms.get(startPosition).getHeadImg(), binding.headBackground);
        }

        layoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (currentPosition == position) {
                    return;
                }
                binding.indicator.setCurrentItem(position);
                // Stops the previous card before switching; selectPosition marks it as not
                // streaming and halts its player.
                selectPosition(currentPosition);
                if (position < rooms.size() && rooms.get(position) != null) {
                    ImageLoader.load(getContext(), rooms.get(position).getHeadImg(), binding.headBackground);
                    HotAnchorItemBinding itemBinding = (HotAnchorItemBinding) getItemBinding(position);
                    // The new card's view may not be laid out yet; in that case no preview starts
                    // for it.
                    if (itemBinding == null) {
                        return;
                    }
                    anchorView = itemBinding.anchorCard.anchorView;
                    currentRoom = rooms.get(position);
                    // playCurrent also refreshes currentPosition from the layout manager, so the
                    // next page change can find and stop this card.
                    playCurrent();
                    Analytics.getInstance().track(new ClickParam("window_anchor_switch"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
        adapter.setOnItemClickListener(this::onRoomClick);
    }

    private void onRoomClick(ViewGroup parent, View view, RoomHome data, int position) {
        openRoom(data);
        Analytics.getInstance().track(new ClickParam("window_anchor_click"));
    }

    /**
     * Sets up the two-column grid, its load-more and pull-to-refresh hooks, and the click routes
     * into onItemClick and onAdClick.
     */
    private void setupRecycler() {
        SwipeRefreshLayout refresh = binding.refreshLayout;
        LoadMoreRecyclerView recyclerView = binding.recyclerView;
        refresh.setRefreshing(true);
        refresh.setColorSchemeResources(R.color.color_primary);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (items.size() <= position) {
                    return 1;
                }
                // The ad row (a List) and HomeVideo rows span both columns, and every other entry
                // takes one. For items [six rooms, ads], positions 0–5 take one column each and
                // position 6 takes the full width. Positions past the end get 1.
                return items.get(position) instanceof List || items.get(position) instanceof HomeVideo ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        HomeMultiAdapter adapter = new HomeMultiAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this::onItemClick);
        adapter.setAdClickListener(this::onAdClick);
        recyclerView.setOnLoadMoreListener(this::loadMore);
        refresh.setOnRefreshListener(this::refreshRooms);
    }

    /**
     * Routes a grid click by entry type. A String opens the watch history only when it equals the
     * look_record_title text; any other string does nothing.
     */
    private void onItemClick(ViewGroup parent, View v, Object data, int position) {
        if (data instanceof RoomHome) {
            openRoom((RoomHome) data);
        } else if (data instanceof String) {
            if (data.equals(getResources().getString(R.string.look_record_title))) {
                startActivity(new Intent(getActivity(), LookRecordActivity.class));
            }
        } else if (data instanceof HomeInsert) {
            HomeInsert homeInsert = (HomeInsert) data;
            // Live type 2 opens a voice room. The room and server ids are parsed with
            // Integer.parseInt, which throws NumberFormatException on text that is not a whole
            // number. The shared voiceOnlineUsers is reset first.
            if (homeInsert.getLivetype() == 2) {
                VoiceOnline voiceOnline = new VoiceOnline();
                voiceOnline.setRoomid(Integer.parseInt(homeInsert.getVoiceroomid()));
                voiceOnline.setServerid(Integer.parseInt(homeInsert.getVoiceserverid()));
                voiceOnline.setRoomphoto(homeInsert.getHeadimg());
                AppHolder.voiceOnlineUsers = null;
                RoomNavigator.openVoiceRoom(getContext(), voiceOnline);
            } else if (homeInsert.getLivetype() == 5) {
                // Live type 5 opens the insert's address in WebActivity with a token query
                // parameter. The token is the user index, password and source joined by "|",
                // encrypted with CryptoUtil and Base64-encoded without line wraps so it stays on
                // one line.
                String streamName = "" + AppHolder.getInstance().getUserIdx() + "|token=" + AppHolder.getInstance().getPassword() + "|from=androidhotad";
                String signature = Base64.encodeToString(CryptoUtil.encrypt("".getBytes(), streamName.getBytes()), Base64.NO_WRAP);
                signature = "?token=" + signature;
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("web_url", homeInsert.getAddress() + signature);
                intent.putExtra("web_type", "web_banner");
                startActivity(intent);
            } else {
                // Any other live type publishes the play list first, so the opened room can page
                // through the grid's videos.
                updatePlayList();
                RoomNavigator.openHomeInsert(getContext(), homeInsert);
            }
        }
    }

    /**
     * Passes the view model's result back to LoadMoreRecyclerView.
     */
    private boolean loadMore() {
        return viewModel.loadMore();
    }

    private void refreshRooms() {
        viewModel.refresh();
    }

    /**
     * position indexes items and must point at the ad row; startIndex picks the ad inside that
     * row. Any other entry or an out-of-range index is ignored.
     */
    private void onAdClick(int position, int startIndex) {
        Object data = items.get(position);
        if (!(data instanceof List)) {
            return;
        }
        List<AdInfo> ads = (List<AdInfo>) data;
        if (ads.size() <= startIndex) {
            return;
        }
        AdInfo adInfo = ads.get(startIndex);
        String url = adInfo.getLink();
        String title = adInfo.getTitle();
        String headUrl = adInfo.getHeadUrl();
        String shareDesc = adInfo.getShareDesc();
        // A link containing the game page URL opens WebActivity in game mode with no URL. Other
        // http or https links get a token built as for type-5 inserts, plus a 1-based index, so
        // startIndex 0 adds "|index=1". Links with any other scheme do nothing.
        if (url.toLowerCase().contains(DomainConfig.roomUrl("/game/index.aspx"))) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("web_type", "web_game");
            startActivity(intent);

        } else if (url.toLowerCase().startsWith("http")) {
            String streamName = "" + AppHolder.getInstance().getUserIdx() + "|token=" + AppHolder.getInstance().getPassword() + "|from=androidhotad" + "|index=" + (startIndex + 1);
            String signature = Base64.encodeToString(CryptoUtil.encrypt("".getBytes(), streamName.getBytes()), Base64.NO_WRAP);
            signature = "?token=" + signature;
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("web_url", url + signature);
            intent.putExtra("web_title", title);
            intent.putExtra("web_head", headUrl);
            intent.putExtra("web_share", shareDesc);
            intent.putExtra("web_type", "web_banner");
            startActivity(intent);
        }
    }

    private void onHotDataChanged(HotData data) {
        if (data == null) {
            return;
        }
        // Stops both loading indicators for every non-null result, even one that brings no rooms.
        binding.refreshLayout.setRefreshing(false);
        binding.recyclerView.setLoading(false);
        List<Object> all = items;
        List<RoomHome> lives = data.getLiveList();
        List<HomeInsert> inserts = data.getHomeInsertPageList();
        // Without live rooms, items stays unchanged and is only re-notified.
        if (lives != null && lives.size() > 0) {
            if (data.isLoadMore()) {
                // A load-more page is appended; its inserts are then pulled out and put back at
                // their own positions in the longer list.
                all.addAll(lives);
                if (inserts != null && inserts.size() > 0) {//表示有HomeInsert数据
                    all.removeAll(inserts);//先从原数据源中把HomeInsert去除
                    for (HomeInsert homeInsert : inserts) {//重新插入到数据源中
                        if (all.contains(homeInsert)) {
                            return;
                        }
                        if (homeInsert.getMyposition() < all.size()) {
                            all.add(homeInsert.getMyposition(), homeInsert);
                        }
                    }
                }
            }
            // Init and refresh replace the grid. Rooms already in the carousel are removed so that
            // none appears twice. Each insert then goes to its myposition, in list order, if that
            // index is within the current size. Example: with 10 rooms, an insert at 3 lands at
            // index 3 and one at 12 is dropped.
            if (data.isInit() || data.isRefresh()) {
                all.clear();
                all.addAll(lives);
                if (pinnedRooms != null) {
                    all.removeAll(pinnedRooms);
                }
                if (inserts != null && inserts.size() > 0) {
                    all.removeAll(inserts);//先从原数据源中把HomeInsert去除
                    for (HomeInsert homeInsert : inserts) {//重新插入到数据源中
                        if (homeInsert.getMyposition() < all.size()) {//超过数据源最大索引值, 直接不处理
                            all.add(homeInsert.getMyposition(), homeInsert);
                        }
                    }
                }
                List<AdInfo> ads = data.getAdInfoList();
                if (ads != null) {
                    // The ad list goes in as a single entry at index 6, after three two-column
                    // rows, or at the end when there are 6 or fewer entries. Load-more pages never
                    // add it.
                    if (all.size() > 6) {
                        all.add(6, ads);
                    } else {
                        all.add(ads);
                    }
                }
            }
        }
        RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        // The play list is rebuilt after each change so that AppHolder.roomHomes follows the grid.
        adapter.notifyDataSetChanged();
        updatePlayList();
    }

    private void openRoom(RoomHome data) {
        updatePlayList();
        RoomNavigator.openRoomHome(getActivity(), data);
    }

    /**
     * Collects rooms from grid entries and from inside HomeVideo rows in display order, keeps only
     * those with video type 1, and publishes the new list to the static AppHolder.roomHomes.
     */
    private void updatePlayList() {
        List<RoomHome> playlList = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof RoomHome) {
                playlList.add((RoomHome) item);
            } else if (item instanceof HomeVideo) {
                playlList.addAll(((HomeVideo) item).getList());
            }
        }
        Iterator<RoomHome> iterator = playlList.iterator();
        while (iterator.hasNext()) {
            RoomHome item = iterator.next();
            if (item.getVideoType() != 1) {
                iterator.remove();
            }
        }
        AppHolder.roomHomes = null;
        AppHolder.roomHomes = playlList;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding pauses at once. Showing waits 500 ms and plays only if the fragment is still not
        // hidden, so a quick hide right after a show does not start playback. Before the view
        // exists there is nothing to play.
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (hidden) {
            pauseCurrent();
        } else {
            if (binding == null) {
                return;
            }
            binding.getRoot().postDelayed(() -> {
                if (!this.hidden) {
                    playCurrent();
                }
            }, 500);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            playCurrent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseCurrent();
    }

    /**
     * Returns null when the card at that position has no view holder, for example when it is not
     * laid out or has scrolled away. The cast assumes the carousel adapter's holders are
     * BindingHolder.
     */
    private ViewDataBinding getItemBinding(int position) {
        RecyclerView.ViewHolder holder = binding.anchorRecycler.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return null;
        }
        return ((BindingHolder) holder).getBinding();
    }

    private void clearRooms() {
        pauseCurrent();
        rooms.clear();
        anchorView = null;
        currentRoom = null;
    }

    /**
     * Package-private so that HomeFragment can call it. Starts the remembered card with the
     * current room's RTMP address only if that card is not already playing, and marks the fragment
     * as not hidden.
     */
    void playCurrent() {
        if (layoutManager != null) {
            currentPosition = layoutManager.getCurrentPosition();
        }
        if (anchorView != null && !anchorView.isPlaying()) {
            anchorView.play(currentRoom.getRtmpaddress());
            hidden = false;
        }
    }

    /**
     * Does nothing until bindRooms has created the layout manager; after that it stops the card at
     * the carousel's current position.
     */
    void pauseCurrent() {
        if (layoutManager == null) {
            return;
        }
        int position = layoutManager.getCurrentPosition();
        selectPosition(position);
    }

    /**
     * Despite its name, this stops a card: it marks the view as not streaming, remembers the view
     * and its room as current, and stops the player if it is playing. Remembering them is what
     * lets a later playCurrent restart the same card. It returns early for negative positions,
     * cards without a view, and positions past the end of the room list.
     */
    private void selectPosition(int position) {
        if (position < 0) {
            return;
        }
        HotAnchorItemBinding itemBinding = (HotAnchorItemBinding) getItemBinding(position);
        if (itemBinding == null) {
            return;
        }
        anchorView = itemBinding.anchorCard.anchorView;
        anchorView.markNotStreaming();
        if (rooms.size() <= position) {
            return;
        }
        currentRoom = rooms.get(position);
        if (!anchorView.isPlaying()) {
            return;
        }
        anchorView.stopPlayback();
    }
}
