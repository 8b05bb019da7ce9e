/*
 * Shows the current user's system notices from ChatMessageManager in pages of pageSize. Page 0 is
 * loaded on resume, on pull-to-refresh and whenever a SystemNotice event arrives through EventBus,
 * clearing the list first. Scrolling to the end appends the following page. The loading and
 * noMoreData flags decide whether a scroll may start a load. clearUnread(2) runs on opening with a
 * non-zero unread count and on every pause.
 */
package com.tg.live.im.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.im.adapter.SystemNoticeAdapter;
import com.tg.live.im.db.ChatMessageManager;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.im.entity.event.MessageRedHotEvent;
import com.tg.live.ui.activity.BaseActivity;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemNoticeActivity extends BaseActivity {

    /**
     * Passed to the adapter in onCreate and refilled in place by loadPage.
     */
    private List<SystemNotice> notices = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private SystemNoticeAdapter adapter;
    private boolean noMoreData;
    private boolean loading;
    private int pageIndex = 0;
    private int pageSize = 20;
    private Disposable disposable;


    @Override
    public String getTitleText() {

        return getString(R.string.sys_message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        setContentView(R.layout.ac_im_system_notice);

        refreshLayout = findViewById(R.id.swipeNoticeRefreshLayout);
        RecyclerView mRecyclerView = findViewById(R.id.notice_recycle);

        adapter = new SystemNoticeAdapter(this, notices);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(R.color.color_primary);

        refreshLayout.setOnRefreshListener(() -> refresh());


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Paging stops after a short page, while a load runs, or while the list can still
                // scroll downward.
                if (noMoreData) return;
                if (loading || recyclerView.canScrollVertically(1))
                    return;

                refreshLayout.setRefreshing(false);
                // With no network the listener returns before pageIndex is incremented, so the
                // next scroll at the end asks for the same page.
                if (!NetworkUtil.isNetworkAvailable()) return;

                loading = true;
                pageIndex++;
                loadPage(pageIndex);
            }
        });

        if (getIntent() != null) {
            // A zero or absent unread count leaves the unread state untouched.
            int unReadCount = getIntent().getExtras().getInt("unReadCount", 0);

            if (unReadCount == 0)
                return;

            ChatMessageManager.getInstance().clearUnread(2);
        }
    }

    private void refresh() {

        // A pull during a running load is ignored; the spinner stops when that load finishes.
        if (loading)
            return;
        loading = true;
        noMoreData = false;
        refreshLayout.setRefreshing(true);
        pageIndex = 0;
        loadPage(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemNotice notice) {

        // A SystemNotice event skips the loading check that refresh makes, so it reloads page 0
        // even during another load.
        loading = true;
        noMoreData = false;
        refreshLayout.setRefreshing(true);
        pageIndex = 0;
        loadPage(0);
    }


    @Override
    public void onPause() {

        super.onPause();

        ChatMessageManager.getInstance().clearUnread(2);

        EventBus.getDefault().post(new MessageRedHotEvent());
    }

    @Override
    public void onResume() {

        super.onResume();

        // Reloads from page 0 on resume, which replaces the list.
        pageIndex = 0;
        loadPage(0);
    }

    private void loadPage(int page) {

        disposable = ChatMessageManager.getInstance().loadSystemNotices(AppHolder.getInstance().getUserIdx(), page, pageSize)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(tempNotices -> {

                    if (page == 0)
                        notices.clear();

                    // With pageSize 20, a page of 20 keeps paging enabled; 5 notices or none set
                    // noMoreData.
                    if (StringUtils.isEmpty(tempNotices) || tempNotices.size() < pageSize) {
                        noMoreData = true;
                    } else {
                        noMoreData = false;
                    }

                    notices.addAll(tempNotices);

                    adapter.notifyDataSetChanged();

                    loading = false;
                    refreshLayout.setRefreshing(false);
                });
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);

        // disposable holds only the most recent loadPage subscription, since each call replaces
        // it.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

}
