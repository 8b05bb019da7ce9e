/*
 * Default page for anchor search. It lists saved search history, a grid of recommended rooms and,
 * once a search runs, either a result list or a no-result message. Queries arrive as EventSearch
 * posts; onEvent calls the server, and switchState picks which views are visible. History is kept
 * under the "anchor" key in SearchHistory. A query is added only after a search returns at least
 * one user, and history is reloaded whenever the page returns to the recommendation state.
 */
package com.tg.live.ui.fragment;

import http.client.request.HttpRequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseFragment;
import com.tg.live.manager.Analytics;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.PageList;
import com.tg.live.entity.SearchHistory;
import com.tg.live.entity.SearchUser;
import com.tg.live.entity.SearchUserList;
import com.tg.live.entity.event.EventSearch;
import com.tg.live.entity.event.EventTab;
import com.tg.live.net.FollowApi;
import com.tg.live.util.KeyboardUtil;
import com.tg.live.ui.adapter.RoomHomeAdapter;
import com.tg.live.ui.adapter.SearchAnchorAdapter;
import com.tg.live.ui.adapter.SearchHistoryAdapter;


import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchAnchorDefaultFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView resultRecycler;
    /**
     * This same list backs resultAdapter, so it is edited in place and never replaced.
     */
    private List<SearchUser> searchResults;
    private SearchAnchorAdapter resultAdapter;
    /**
     * The three layouts switchState can show: recommendations with history, a no-result message,
     * or the result list.
     */
    private enum ResultState {
        commend, noResult, showResult;
    }
    /**
     * The same list instance that was handed to the history adapter, so clearing and refilling it
     * updates what the adapter shows.
     */
    private List<String> historyList;
    private RecyclerView commendRecycler;
    private ViewGroup currentLayout;
    private RecyclerView currentRecycler;
    private ViewGroup guessLikeLayout;
    private ViewGroup noResultLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_default_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with unregistration in onDestroyView.
        EventBus.getDefault().register(SearchAnchorDefaultFragment.this);
        currentLayout = view.findViewById(R.id.current_layout);
        ImageView clear = view.findViewById(R.id.search_clear);
        currentRecycler = view.findViewById(R.id.current_recycler);

        noResultLayout = view.findViewById(R.id.no_search_result);
        commendRecycler = view.findViewById(R.id.commend_recycler);
        TextView more = view.findViewById(R.id.more);
        guessLikeLayout = view.findViewById(R.id.guess_like_layout);
        resultRecycler = view.findViewById(R.id.result_recycler);

        // The results list is created before the adapter that wraps it; showSearchResult relies on
        // both sharing this list.
        searchResults = new ArrayList<>();
        LinearLayoutManager resultLayoutManager = new LinearLayoutManager(getActivity());
        resultRecycler.setLayoutManager(resultLayoutManager);
        resultRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), resultLayoutManager.getOrientation()));
        resultAdapter = new SearchAnchorAdapter(searchResults);
        resultRecycler.setAdapter(resultAdapter);

        clear.setOnClickListener(this);
        more.setOnClickListener(this);
        loadRecommend();
        loadHistory();
    }
    /**
     * Shows stored anchor history, or hides the history section when there is none.
     */
    private void loadHistory() {
        List<String> searchHistory = SearchHistory.getInstance(getContext()).getList("anchor");
        if (searchHistory != null && searchHistory.size() != 0){
            // The first non-empty load creates the adapter. Later loads refill the shared list and
            // notify the adapter.
            if (currentRecycler.getAdapter() == null){
                historyList = searchHistory;
               currentRecycler.setAdapter(new SearchHistoryAdapter(searchHistory, EventSearch.MODE.searchAnchor));
               // Two horizontal rows that scroll sideways.
               currentRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
            }else{
                historyList.clear();
                historyList.addAll(searchHistory);
                currentRecycler.getAdapter().notifyDataSetChanged();
            }
        }else{
            hideHistory();
        }
    }
    private void loadRecommend() {
        // The request is bound to the fragment's lifecycle, so the result is dropped once the
        // fragment is gone.
        FollowApi.getRecommendRooms()
                .as(com.rxjava.rxlife.RxLife.as(SearchAnchorDefaultFragment.this))
                .subscribe(SearchAnchorDefaultFragment.this::showRecommend);
        commendRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change in scroll state hides the soft keyboard.
                KeyboardUtil.hideKeyboard(getActivity());
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void showRecommend(PageList homeList) throws Exception {
        RoomHomeAdapter roomHomeAdapter = new RoomHomeAdapter(homeList);
        commendRecycler.setAdapter(roomHomeAdapter);
        // Recommended rooms are shown three per row.
        commendRecycler.setLayoutManager(new GridLayoutManager(getContext(),3));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_clear:
                KeyboardUtil.hideKeyboard(getActivity());
               // Hides the section first, then deletes the stored "anchor" history.
               hideHistory();
                SearchHistory.clearDataBaseALL(getContext(),"anchor");
                break;
            case R.id.more:
                Analytics.getInstance().track(new ClickParam("main_guesslikemore_click"));
                // Closes the hosting activity, then posts EventTab(true) for other subscribers.
                getActivity().finish();
                EventTab eventTab = new EventTab(true);
                EventBus.getDefault().post(eventTab);
                break;
        }
    }

    /**
     * Hides the history header and its list.
     */
    private void hideHistory(){
        currentLayout.setVisibility(View.GONE);
        currentRecycler.setVisibility(View.GONE);
        currentRecycler.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(SearchAnchorDefaultFragment.this);
    }

    /**
     * Runs on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSearch event) {
        String text = event.getText();
        // text is captured for the callback, so history stores the query that produced the
        // results. The three mode checks are independent.
        if (event.getMode() == EventSearch.MODE.searchAnchor) {
            HttpRequest.createVoice("/SearchRoom/SearchUser")
                    .setVoiceDomain()
                    .add("searchvalue", text)
                    .add("useridx", AppHolder.getInstance().getUserIdx())
                    .asObject(SearchUserList.class)
                    .as(com.rxjava.rxlife.RxLife.asOnMain(SearchAnchorDefaultFragment.this))
                    .subscribe(searchUserList -> {
                        handleSearchResult(text, searchUserList);
                    }, throwable -> {
                        handleSearchError(throwable);
                    });
        }
        // Both searchAnchorNULL and choiceAnchor return to the recommendation state, which also
        // reloads history.
        if (event.getMode() == EventSearch.MODE.searchAnchorNULL){
            switchState(ResultState.commend);
        }
        if (event.getMode() == EventSearch.MODE.choiceAnchor){
            switchState(ResultState.commend);
        }
    }

    /**
     * Only a search that found users is saved to history; an empty result shows the no-result
     * state.
     */
    private void handleSearchResult(String text, SearchUserList searchUserList) throws Exception {
        if (searchUserList.getResults().size() >0){
            SearchHistory.insertItem(getActivity(), text, "anchor");
            showSearchResult(searchUserList);
        }else{
            switchState(ResultState.noResult);
        }

    }

    /**
     * A failed request is shown the same way as an empty result.
     */
    private void handleSearchError(Throwable throwable) throws Exception {
        switchState(ResultState.noResult);
    }

    private void showSearchResult(SearchUserList searchUserList) {
        // Switches to the result layout, then replaces the shared list's contents and refreshes
        // the adapter.
        switchState(ResultState.showResult);
        searchResults.clear();
        searchResults.addAll(searchUserList.getResults());
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * In commend, history is made visible before loadHistory, which hides it again when empty.
     * noResult keeps the recommendations under the message. showResult hides everything except the
     * results.
     */
    private void switchState(ResultState state){
        switch (state){
            case commend:
                resultRecycler.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                currentLayout.setVisibility(View.VISIBLE);
                currentRecycler.setVisibility(View.VISIBLE);
                guessLikeLayout.setVisibility(View.VISIBLE);
                commendRecycler.setVisibility(View.VISIBLE);
                loadHistory();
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

}
