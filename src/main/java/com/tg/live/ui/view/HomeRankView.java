/*
 * Shows rank categories in a horizontal list. The constructor adds a full-size horizontal
 * RecyclerView, and loadRanks fetches top-three rank data over HTTP and installs an adapter built
 * from it on the main thread. The list stays empty until loadRanks is called, and each call
 * replaces the adapter.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.entity.HomeRankTypeList;
import com.tg.live.ui.adapter.HomeRankTypeAdapter;
import http.client.request.HttpRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class HomeRankView extends LinearLayout {

    private RecyclerView recyclerView;
    private HomeRankTypeAdapter adapter;
    private Context context;

    public HomeRankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is kept because the adapter is created later, when the data arrives.
        this.context = context;
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        addView(recyclerView);
    }

    public void loadRanks() {
        // The response is parsed into HomeRankTypeList and observed on the main thread, because
        // setting the adapter touches views.
        HttpRequest.create("v3.7.1/rank/GetRankTop3.aspx")
                .build().parse(HomeRankTypeList.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(rankTypeList -> {
                    setRankData(rankTypeList);
                });
    }


    private void setRankData(HomeRankTypeList data) throws Exception {
        // A new adapter is created for each load rather than updating the existing one.
        adapter = new HomeRankTypeAdapter(context, data);
        recyclerView.setAdapter(adapter);
    }
}
