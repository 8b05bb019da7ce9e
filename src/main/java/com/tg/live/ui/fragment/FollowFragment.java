/*
 * Shows the user's followed rooms in a grid fed by FollowViewModel. onCreate asks for the first
 * page, and onCreateView sets up the grid, adapter, observer and listeners. Each FollowData that
 * arrives is merged into the shared items list by showFollowData. Paging state is kept in the view
 * model: showFollowData reads getPageNo() to choose between replacing and appending, and load-more
 * checks hasMore() before asking for the next page. Pull-to-refresh and onResume (once
 * FollowManager is initialized) both reload from the first page. A tap opens a voice room or a
 * regular room, depending on the item's type and fields.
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
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.databinding.FragmentFollowBinding;
import com.tg.live.base.BaseFragment;
import com.tg.live.manager.Analytics;
import com.tg.live.manager.FollowManager;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.FollowData;
import com.tg.live.entity.FollowRecom;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.util.RoomNavigator;
import com.tg.live.ui.activity.SearchActivity;
import com.tg.live.ui.module.home.activity.RankActivity;
import com.tg.live.ui.module.home.login.FollowViewModel;
import com.tg.live.ui.module.home.adapter.HomeAdapter;
import com.tg.live.ui.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注
 */
public class FollowFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The adapter and the span lookup both read this same list. It holds RoomHome rows and, when
     * the first page is empty, one String message; onItemClick also handles FollowRecom items. Any
     * change to it has to be followed by an adapter notify, as showFollowData does.
     */
    private List<Object> items = new ArrayList<>();
    private FragmentFollowBinding binding;
    private FollowViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = getViewModel(FollowViewModel.class);
        // This request is made before any view exists. The result arrives later through the
        // LiveData that onCreateView observes.
        viewModel.refreshFollow(0, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_follow, container, false);
        binding.setClick(this);

        SwipeRefreshLayout refresh = binding.refreshLayout;
        LoadMoreRecyclerView recycler = binding.recyclerView;
        refresh.setColorSchemeResources(R.color.color_primary);
        // The spinner stays on until the first showFollowData call turns it off.
        refresh.setRefreshing(true);

        // The grid has 6 columns. A RoomHome takes 3, so two sit per row. A String takes all 6 and
        // fills a row alone. Any other item takes 2, so three sit per row.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup reads items by adapter position, so it relies on items and the
                // adapter staying in sync.
                if (items.get(position) instanceof RoomHome) {
                    return 3;
                }

                if (items.get(position) instanceof String) {
                    return layoutManager.getSpanCount();
                }
                return 2;
            }
        });
        recycler.setLayoutManager(layoutManager);

        HomeAdapter homeAdapter = new HomeAdapter(getActivity(), items);
        recycler.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(this::onItemClick);

        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed.
        // Null emissions are dropped before they reach the fragment's showFollowData.
        viewModel.getFollowData().observe(getViewLifecycleOwner(), new Observer<FollowData>() {
            @Override
            public void onChanged(@Nullable FollowData followData) {
                showFollowData(followData);
            }

            public void showFollowData(FollowData followData) {
                if (followData != null) {
                    FollowFragment.this.showFollowData(followData);
                }
            }

        });

        // When the view model reports no more pages, this returns false without making a request.
        // Otherwise it requests the next page and returns true; showFollowData later calls
        // setLoading(false).
        recycler.setOnLoadMoreListener(() -> {
            if (!hasMoreFollows()) return false;
            viewModel.loadMoreFollow();
            return true;
        });
        // Pull-to-refresh reloads from the first page, as onResume does.
        refresh.setOnRefreshListener(this::refreshFollows);

        return binding.getRoot();
    }

    /**
     * Routes a tapped item to a room. A RoomHome in online state 4 opens a voice room built from
     * its voice room id and server id. Both ids are parsed from strings, so a non-numeric id
     * throws NumberFormatException. Any other RoomHome opens the regular room. A FollowRecom with
     * stype 1 opens a voice room from its own ids and picture. Any other FollowRecom is copied
     * into a new RoomHome, with ptype parsed as the video type. Null items and other types, such
     * as the empty-state String, are ignored.
     */
    private void onItemClick(ViewGroup viewGroup, View view, Object item, int position) {
        if (null == item) return;
        if (item instanceof RoomHome) {
            RoomHome roomHome = (RoomHome) item;
            if (roomHome.getOnlineState() == 4) {
                // The shared voice online user list is cleared before the voice room opens.
                AppHolder.voiceOnlineUsers = null;
                VoiceOnline voiceOnline = new VoiceOnline();
                voiceOnline.setRoomid(Integer.parseInt(roomHome.getVoiceroomid()));
                voiceOnline.setServerid(Integer.parseInt(roomHome.getVoiceserverid()));
                voiceOnline.setRoomphoto(" ");
                RoomNavigator.openVoiceRoom(getActivity(), voiceOnline);
            } else {
                clearRoomCache();
                enterRoom(roomHome);
            }
        } else if (item instanceof FollowRecom) {
            FollowRecom followRecom = (FollowRecom) item;
            clearRoomCache();
            if (followRecom.getStype() == 1) {
                VoiceOnline voiceOnline = new VoiceOnline();
                voiceOnline.setRoomid(followRecom.getRoomid());
                voiceOnline.setServerid(followRecom.getServerid());
                voiceOnline.setRoomphoto(followRecom.getPicurl());
                RoomNavigator.openVoiceRoom(getActivity(), voiceOnline);

            } else {
                final RoomHome roomHome = new RoomHome();
                roomHome.setRoomId(followRecom.getRoomid());
                roomHome.setUserIdx(followRecom.getUseridx());
                roomHome.setVideoType(Integer.parseInt(followRecom.getPtype()));
                roomHome.setHeadImg(followRecom.getPicurl());
                roomHome.setVideoType(Integer.parseInt(followRecom.getPtype()));
                RoomNavigator.openRoomHome(getActivity(), roomHome);
            }
        }
    }

    private boolean hasMoreFollows() {
        return viewModel.hasMore();
    }

    private void refreshFollows() {
        viewModel.refreshFollow(0, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load comes from onCreate. Later resumes reload page one, but only once
        // FollowManager reports itself initialized.
        FollowManager followManager = FollowManager.getInstance();
        if (followManager.isInitialized()) {
            viewModel.refreshFollow(0, 1);
        }
    }

    /**
     * The first page replaces the whole list and a later page is added below it; both stop the
     * refresh spinner and the load-more state. An empty first page becomes one String item, which
     * spans all 6 columns.
     */
    private void showFollowData(FollowData data) {
        // A page number above 1 means this response is appended. A page number of 1 or lower
        // rebuilds the list from scratch; for example, page 2 adds rows below the existing ones.
        boolean nextPage = viewModel.getPageNo() > 1;
        if (!nextPage) {
            items.clear();
        }
        final SwipeRefreshLayout refresh = binding.refreshLayout;
        refresh.setRefreshing(false);
        LoadMoreRecyclerView recycler = binding.recyclerView;
        recycler.setLoading(false);

        List<RoomHome> homeData = data.getRoomHomeFollowList();
        // An empty later page adds nothing and leaves the list as it is. Only an empty first page
        // shows the no_follow message.
        if (homeData != null && homeData.size() > 0) {
            items.addAll(homeData);
        } else if (!nextPage) {
            items.add(getString(R.string.no_follow));
        }

        RecyclerView.Adapter adapter = recycler.getAdapter();
        // If the recycler has no adapter, items still change but nothing is redrawn.
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    private void enterRoom(RoomHome home) {
        clearRoomCache();
        RoomNavigator.openRoomHome(getActivity(), home);
    }

    /**
     * Bound through binding.setClick. Search opens SearchActivity and reports the
     * "main_search_click" analytics event; rankings opens RankActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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

    /**
     * Sets the shared AppHolder.roomHomes to null before a room is opened.
     */
    private void clearRoomCache() {
        List<RoomHome> list = new ArrayList<>();
        for (Object o : items) {
            if (o instanceof RoomHome) {
                list.add((RoomHome) o);
            }
        }
        AppHolder.roomHomes = null;
    }

}
