/*
 * Shows a paged, pull-to-refresh list of online voice rooms for one part number and opens the room
 * the user taps. onViewCreated wires the refresh, load-more, item and "toHot" callbacks and
 * triggers the first page. Every load goes through loadVoiceList, whose result lands in
 * onListLoaded or onLoadError and then ends in onLoadFinished. pageNum and lastPage hold the
 * paging state, and items is the one list shared by the adapter, the click handler and AppHolder.
 * ButterKnife binds the views in onCreateView, and onDestroyView releases them.
 */
package com.tg.live.ui.module.home.fragment;

import http.client.request.HttpRequest;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseFragment;
import com.tg.live.entity.PageList;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.ui.module.home.adapter.VoiceListAdapter;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ToastUtils;
import com.tg.live.im.entity.event.CardJumpEvent;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.view.LoadMoreRecyclerView;
import com.rxjava.rxlife.RxLife;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

import java.util.LinkedList;
import java.util.List;

public class VoiceSortFragment extends BaseFragment {

    /**
     * Holds the result of ButterKnife.bind. onDestroyView calls unbind on it to null the view
     * fields.
     */
    protected Unbinder unbinder;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.content_list)
    LoadMoreRecyclerView recyclerView;

    @BindView(R.id.no_data)
    LinearLayout noDataLayout;

    @BindView(R.id.toHot)
    TextView toHot;
    private LinearLayoutManager layoutManager;
    private VoiceListAdapter adapter;
    /**
     * Lives on the fragment instance, so it outlives view recreation. The adapter built in
     * onViewCreated wraps this same list.
     */
    private List<VoiceOnline> items = new LinkedList<>();
    /**
     * The page last requested. Load-more increments it before sending the request, and refresh
     * resets it to 1.
     */
    private int pageNum = 1;
    /**
     * The total page count from the last response. onLoadMore stops once pageNum reaches it.
     */
    private int lastPage = 1;
    /**
     * The part number sent as the list type. Nothing in this class changes it from 1.
     */
    private int part=1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.voice_sort_fragment, container, false);
        unbinder=ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_primary);
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
        recyclerView.setOnLoadMoreListener(() -> onLoadMore());
        toHot.setOnClickListener(v -> onToHotClick(v));
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VoiceListAdapter<>(items);
        recyclerView.setAdapter(adapter);
        // Loads the first page only when paging has not advanced. A view recreated after load-more
        // keeps the existing items without refetching.
        if(pageNum == 1){
            loadVoiceList(pageNum,part);
        }
        adapter.setOnItemClickListener((parent, v, data, position) -> onItemClick(parent,v,data,position));
    }

    private void onRefresh(){
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(R.string.network_connection_timeout);
            // Without a network connection, the spinner is stopped and nothing is loaded.
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Resetting to page 1 makes onListLoaded replace items instead of appending to it.
        pageNum = 1;
        loadVoiceList(pageNum,part);
        swipeRefreshLayout.setRefreshing(false);
    }

    private boolean onLoadMore(){
        if (!NetworkUtil.isNetworkAvailable()) {
            return false;
        }
        // For example, with pageNum 2 and lastPage 3 this loads page 3 and returns true. The next
        // call sees 3 >= 3 and returns false.
        if (pageNum >= lastPage) {
            return false;
        }
        loadVoiceList(++pageNum,part);
        return true;
    }
    private void onToHotClick(View v){
        // Posts CardJumpEvent(1) before starting HomeActivity.
        EventBus.getDefault().post(new CardJumpEvent(1));
        startActivity(new Intent(getContext(), HomeActivity.class));
    }
    private void onItemClick(ViewGroup parent, View v, Object data, int position){
        AppHolder.voiceOnlineUsers = null;
        // AppHolder receives a reference to the same list, not a copy, so later loads change what
        // it sees.
        AppHolder.voiceOnlineUsers = items;
        RoomNavigator.openVoiceRoom(getActivity(), items.get(position));
    }
    private void loadVoiceList(int start,int type) {
        // Requests one page for the given part with the user's level and grade. doFinally resets
        // the indicators after both success and error. RxLife binds the request to the view
        // lifecycle, so it is disposed when the view is destroyed.
        HttpRequest.get("/live/GetVoiceOnlineList.aspx")
                .setLiveDomain()
                .add("level", AppHolder.getInstance().userInfo.getLevel())
                .add("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                .add("part",type)
                .add("pagenum", start)
                .asPageList(VoiceOnline.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> onLoadFinished())
                .as(RxLife.as(getViewLifecycleOwner()))
                .subscribe( list -> onListLoaded(list), e -> onLoadError(e));
    }

    private void onLoadFinished() throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        recyclerView.setLoading(false);
    }

    private void onLoadError(Throwable e) throws Exception {
        // A failed later page keeps the current list, and only a failed first page shows the empty
        // state.
        if (pageNum != 1) {
            return;
        }
        noDataLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void onListLoaded(PageList<VoiceOnline> list) {
        if(list.getList().size()==0){
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // lastPage follows the newest response.
        lastPage = list.getTotalPage();
        // Page 1 replaces the list, and later pages append to it.
        if (pageNum == 1) items.clear();
        items.addAll(list.getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder!=null){
            unbinder.unbind();
        }
    }
}
