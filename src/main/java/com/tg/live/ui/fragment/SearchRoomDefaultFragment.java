/*
 * Shows the room search screen. Before a search it lists saved room search history and a grid of
 * recommended rooms; after a search it shows one merged result list. EventSearch events from
 * EventBus drive it: mode searchRoom starts two searches at once (rooms and voice rooms), and the
 * other two handled modes return the screen to the history and recommendations view. switchState
 * moves the views between three states. Both search callbacks share resultList, which is owned by
 * resultAdapter, and the noResultCount counter, and onViewCreated must run before any event
 * arrives because onEvent uses both.
 */
package com.tg.live.ui.fragment;

import http.client.request.HttpRequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.drip.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.base.BaseFragment;
import java.net.URLEncoder;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.PageList;
import com.tg.live.entity.Room;
import com.tg.live.entity.RoomList;
import com.tg.live.entity.SearchHistory;
import com.tg.live.entity.SearchVoiceRoomData;
import com.tg.live.entity.event.EventSearch;
import com.tg.live.entity.event.EventTab;
import com.tg.live.manager.Analytics;
import com.tg.live.net.FollowApi;
import com.tg.live.ui.adapter.RoomHomeAdapter;
import com.tg.live.ui.adapter.SearchHistoryAdapter;
import com.tg.live.ui.adapter.SearchItemAdapter;
import com.tg.live.ui.view.GridDividerDecoration;
import com.tg.live.util.KeyboardUtil;
import com.tg.live.util.StringUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchRoomDefaultFragment extends BaseFragment implements View.OnClickListener {

    /**
     * currentLayout and currentRecycler hold the search history section; guessLikeLayout and
     * commendRecycler hold the recommended rooms. switchState and hideResults set their
     * visibility.
     */
    private ViewGroup currentLayout;
    private ViewGroup guessLikeLayout;
    private RecyclerView currentRecycler;
    private RecyclerView commendRecycler;
    private RecyclerView resultRecycler;
    private ViewGroup noResultLayout;

    private SearchItemAdapter resultAdapter;
    /**
     * The same list instance is passed into resultAdapter, so every change is followed by
     * notifyDataSetChanged. It mixes Room and SearchVoiceRoomData.DataBean items, hence the Object
     * element type.
     */
    private List<Object> resultList;
    /**
     * The list instance handed to SearchHistoryAdapter on the first non-empty load; later loads
     * refill it in place so that adapter keeps seeing the current data.
     */
    private List<String> historyList;
    /**
     * Counts empty or failed responses for the current search only; onEvent resets it to 0 before
     * both requests start.
     */
    private int noResultCount;

    /**
     * Held so an in-flight request can be disposed when a new search starts, so results for an
     * earlier key are not appended to the new list.
     */
    private Disposable voiceSearchCall;
    private Disposable roomSearchCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_default_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // EventBus throws if the same subscriber registers twice, and onViewCreated can run again
        // while unregister happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        currentLayout = view.findViewById(R.id.current_layout);
        ImageView search_clear = view.findViewById(R.id.search_clear);
        currentRecycler = view.findViewById(R.id.current_recycler);
        noResultLayout = view.findViewById(R.id.no_search_result);
        commendRecycler = view.findViewById(R.id.commend_recycler);
        TextView more = view.findViewById(R.id.more);
        guessLikeLayout = view.findViewById(R.id.guess_like_layout);
        resultRecycler = view.findViewById(R.id.result_recycler);

        // Created here, before any search event can arrive, because onEvent clears and fills this
        // list.
        resultList = new ArrayList<>();
        resultRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        resultRecycler.addItemDecoration(new GridDividerDecoration(getActivity(), false));
        resultAdapter = new SearchItemAdapter(resultList);
        resultRecycler.setAdapter(resultAdapter);

        search_clear.setOnClickListener(this);
        more.setOnClickListener(this);

        loadCommendRooms();
        loadSearchHistory();
    }

    /**
     * Reads the "room" history. An empty or null list hides the history section. The first
     * non-empty load creates the adapter, and later loads reuse it: history ["a","b"] followed by
     * ["c"] leaves historyList as ["c"].
     */
    private void loadSearchHistory() {
        List<String> list = SearchHistory.getInstance(getContext()).getList("room");
        if (list == null || list.size() == 0) {
            hideResults();
        } else {
            if (currentRecycler.getAdapter() == null) {
                historyList = list;
                currentRecycler.setAdapter(new SearchHistoryAdapter(list, EventSearch.MODE.searchRoom));
                // Two horizontal rows, so history entries flow sideways across two lines.
                currentRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
            } else {
                historyList.clear();
                historyList.addAll(list);
                currentRecycler.getAdapter().notifyDataSetChanged();
            }
        }
    }

    private void loadCommendRooms() {
        // RxLife.as ties the request to the fragment lifecycle; the page of recommended rooms goes
        // to showCommendRooms.
        FollowApi.getRecommendRooms().as(RxLife.as(this)).subscribe(this::showCommendRooms);
        commendRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                // Any scroll state change on the recommended grid hides the soft keyboard opened
                // by the search box.
                KeyboardUtil.hideKeyboard(getActivity());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    /**
     * Builds a fresh adapter on each call and lays the rooms out three per row.
     */
    private void showCommendRooms(PageList data) throws Exception {
        RoomHomeAdapter adapter = new RoomHomeAdapter(data);
        commendRecycler.setAdapter(adapter);
        commendRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_clear:
                // The clear button hides the history section and deletes every stored "room"
                // history entry.
                KeyboardUtil.hideKeyboard(getActivity());
                hideResults();
                SearchHistory.clearDataBaseALL(getContext(),"room");
                break;
            case R.id.more:
                // "More" reports the click, closes this activity, then posts EventTab(true) on the
                // bus.
                Analytics.getInstance().report(new ClickParam("main_guesslikemore_click"));
                getActivity().finish();
                EventTab eventTab = new EventTab(true);
                EventBus.getDefault().post(eventTab);
                break;
        }
    }

    /**
     * Hides only the history section; the result and recommendation views are left as they are.
     */
    private void hideResults() {
        currentLayout.setVisibility(View.GONE);
        currentRecycler.setVisibility(View.GONE);
        currentRecycler.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because every branch changes views or the adapter's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSearch event) {
        String text = event.getText();
        if (event.getMode() == EventSearch.MODE.searchRoom) {
            // Cleared before both requests start, so results for the previous key do not remain
            // under the new ones.
            resultList.clear();
            resultAdapter.notifyDataSetChanged();
            noResultCount = 0;
            searchRooms(text);
            searchVoiceRooms(text);
        }
        if (event.getMode() == EventSearch.MODE.searchRoomNULL) {
            switchState(ResultState.commend);
        }
        if (event.getMode() == EventSearch.MODE.choiceRoom) {
            switchState(ResultState.commend);
        }
    }

    private void searchRooms(String key) {
        if (roomSearchCall != null && !roomSearchCall.isDisposed()) {
            roomSearchCall.dispose();
        }
        // The key is URL-encoded into the search parameter. The key is also captured in the
        // callback lambda so it can be saved to history.
        roomSearchCall = HttpRequest.create("/live/search_list.aspx").setLiveDomain()
                .add("searchType", "room").add("ptype", 3).add("search", URLEncoder.encode(key))
                .asObject(RoomList.class).as(RxLife.asOnMain(this))
                .subscribe(data -> handleRoomResult(key, data), this::onRoomError);
    }

    /**
     * Any successful response, even an empty one, switches to the result view and stores the key
     * in "room" history. An empty list counts toward the no-result threshold.
     */
    private void handleRoomResult(String key, RoomList data) throws Exception {
        switchState(ResultState.showResult);
        SearchHistory.insertItem(getActivity(), key, "room");
        List<Room> list = data.getResults();
        if (StringUtils.isNotEmpty(list)) {
            // Room results are appended at the end of the shared list.
            resultList.addAll(list);
            resultAdapter.notifyDataSetChanged();
        } else {
            onSearchEmpty();
        }
    }

    private void onRoomError(Throwable throwable) throws Exception {
        // A failed room request counts the same as an empty one.
        onSearchEmpty();
    }

    private void searchVoiceRooms(String key) {
        if (voiceSearchCall != null && !voiceSearchCall.isDisposed()) {
            voiceSearchCall.dispose();
        }
        // Unlike the room search, the key is sent without URL encoding.
        voiceSearchCall = HttpRequest.createVoice("/SearchRoom/SearchVoiceRoom").setVoiceDomain()
                .add("searchvalue", key).asResult(SearchVoiceRoomData.class).as(RxLife.asOnMain(this))
                .subscribe(data -> handleVoiceResult(key, data), this::onVoiceError);
    }

    private void handleVoiceResult(String key, SearchVoiceRoomData response) throws Exception {
        switchState(ResultState.showResult);
        SearchHistory.insertItem(getActivity(), key, "room");
        List<SearchVoiceRoomData.DataBean> list = response.getData();
        if (StringUtils.isNotEmpty(list)) {
            // Voice results go in at index 0, so they come before room results whichever response
            // arrives first: rooms [R1,R2] then voice [V1] gives [V1,R1,R2].
            resultList.addAll(0, list);
            resultAdapter.notifyDataSetChanged();
        } else {
            onSearchEmpty();
        }
    }

    private void onVoiceError(Throwable throwable) throws Exception {
        // A failed voice request also counts toward the no-result threshold.
        onSearchEmpty();
    }

    // Two searches run in parallel; the empty state shows only after both came back empty.
    private void onSearchEmpty() {
        // If the room search is empty (count 1, nothing changes) and the voice search then fails
        // (count 2), the no-result view appears. If one search returns items and the other is
        // empty, the count stays at 1 and the results stay on screen.
        noResultCount++;
        if (noResultCount > 1) {
            switchState(ResultState.noResult);
        }
    }

    /**
     * commend shows history and recommendations, noResult shows the empty message above the
     * recommendations, and showResult shows only the result list.
     */
    private void switchState(ResultState state) {
        switch (state) {
            case commend:
                resultRecycler.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                currentLayout.setVisibility(View.VISIBLE);
                currentRecycler.setVisibility(View.VISIBLE);
                guessLikeLayout.setVisibility(View.VISIBLE);
                commendRecycler.setVisibility(View.VISIBLE);
                // Reloading picks up keys that the result handlers just inserted into history.
                loadSearchHistory();
                break;
            case noResult:
                resultRecycler.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
                currentLayout.setVisibility(View.GONE);
                currentRecycler.setVisibility(View.GONE);
                commendRecycler.setVisibility(View.VISIBLE);
                guessLikeLayout.setVisibility(View.VISIBLE);
                break;
            case showResult:
                resultRecycler.setVisibility(View.VISIBLE);
                currentLayout.setVisibility(View.GONE);
                currentRecycler.setVisibility(View.GONE);
                guessLikeLayout.setVisibility(View.GONE);
                commendRecycler.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                break;
        }
    }

    private enum ResultState {
        showResult, noResult, commend
    }

}
