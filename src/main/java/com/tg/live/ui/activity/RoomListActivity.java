/*
 * Subclasses supply the layout and the list path. The layout must contain an R.id.rv_list
 * RecyclerView. onCreate attaches an adapter over the rooms list and requests the path from the
 * live domain with the user's index. The response's results are added to that list and the adapter
 * refreshed; a failure shows the error message.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.entity.RoomList;
import com.tg.live.ui.adapter.SearchItemAdapter;
import com.tg.live.util.ToastUtils;

import http.client.request.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of rooms the live server gives for the user at listPath; a room opens on tap.
 */
public abstract class RoomListActivity extends BaseActivity {

    /**
     * Shared with the adapter; it is filled only by the single request in onCreate and is never
     * cleared.
     */
    private final List<Object> rooms = new ArrayList<>();
    private SearchItemAdapter adapter;

    protected abstract int getLayoutId();

    protected abstract String getListPath();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        adapter = new SearchItemAdapter(rooms);
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        HttpRequest.create(getListPath()).setLiveDomain()
                .add("useridx", AppHolder.getInstance().getUserIdx())
                .asObject(RoomList.class).as(RxLife.asOnMain(this))
                .subscribe(this::showRooms, e -> ToastUtils.show(e.getMessage()));
    }

    private void showRooms(RoomList data) {
        // A response with null results leaves the list empty without an error.
        if (data.getResults() != null) {
            rooms.addAll(data.getResults());
            adapter.notifyDataSetChanged();
        }
    }
}
