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
 * The rooms the user manages, from the live server; a room opens on tap to manage it there.
 */
public class RoomManageActivity extends BaseActivity {

    private final List<Object> rooms = new ArrayList<>();
    private SearchItemAdapter adapter;

    @Override
    public String getTitleText() {
        return getString(R.string.room_me_manage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        adapter = new SearchItemAdapter(rooms);
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        HttpRequest.create("/live/manage_room.aspx").setLiveDomain()
                .add("useridx", AppHolder.getInstance().getUserIdx())
                .asObject(RoomList.class).as(RxLife.asOnMain(this))
                .subscribe(this::showRooms, e -> ToastUtils.show(e.getMessage()));
    }

    private void showRooms(RoomList data) {
        if (data.getResults() != null) {
            rooms.addAll(data.getResults());
            adapter.notifyDataSetChanged();
        }
    }
}
