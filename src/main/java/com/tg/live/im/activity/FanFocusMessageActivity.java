/*
 * Lists the current user's follow-related messages. It reads them from ChatMessageManager in pages
 * of pageSize and wraps each as a MeFollow for a FansAdapter with details shown. Page 0 is loaded
 * on every resume and on pull-to-refresh, and it clears the list first; reaching the end of the
 * list appends the next page. The loading and noMoreData flags are shared by the scroll listener,
 * refresh and loadPage: they keep loads from overlapping and stop paging after a short page.
 * Follow toggles go through FollowApi, and tapping an avatar opens a user dialog whose user action
 * starts a chat.
 */
package com.tg.live.im.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.anim.RoomUserCallback;
import com.tg.live.entity.MeFollow;
import com.tg.live.entity.RoomUser;
import com.tg.live.im.db.ChatMessageManager;
import com.tg.live.im.entity.FanFocusMessage;
import com.tg.live.im.entity.event.MessageRedHotEvent;
import com.tg.live.net.FollowApi;
import com.tg.live.ui.activity.BaseActivity;
import com.tg.live.ui.activity.ChatActivity;
import com.tg.live.ui.adapter.FansAdapter;
import com.tg.live.ui.fragment.UserDialogFragment;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.StringUtils;
import com.tg.live.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FanFocusMessageActivity extends BaseActivity implements RoomUserCallback, FansAdapter.OnFollowActionListener {

    /**
     * The same list instance that onCreate hands to the adapter; loadPage clears and refills it in
     * place and then notifies the adapter.
     */
    private List<MeFollow> messages = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private FansAdapter adapter;
    /**
     * Set when the last page held fewer than pageSize items; while it holds the scroll listener
     * requests nothing, and refresh resets it.
     */
    private boolean noMoreData;
    /**
     * True from the moment a page is requested until its result is handled, so neither refresh nor
     * the scroll listener starts a second load meanwhile.
     */
    private boolean loading;
    private int pageIndex = 0;
    private int pageSize = 20;
    private Disposable disposable;


    @Override
    public String getTitleText() {

        return getString(R.string.focus_message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_im_system_notice);

        refreshLayout = findViewById(R.id.swipeNoticeRefreshLayout);
        RecyclerView mRecyclerView = findViewById(R.id.notice_recycle);

        adapter = new FansAdapter(messages, this);
        adapter.setShowDetails(true);
        adapter.setFollowListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(R.color.color_primary);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, linearLayoutManager.getOrientation()));
        refreshLayout.setOnRefreshListener(() -> refresh());


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // A page is requested only when more may exist, nothing is loading, and
                // canScrollVertically(1) is false, meaning the end of the list is on screen.
                if (noMoreData) return;
                if (loading || recyclerView.canScrollVertically(1))
                    return;

                refreshLayout.setRefreshing(false);
                // When offline this returns before pageIndex advances, so the same page is asked
                // for on the next scroll at the end.
                if (!NetworkUtil.isNetworkAvailable()) return;

                loading = true;
                pageIndex++;
                loadPage(pageIndex);
            }
        });

        if (getIntent() != null) {
            // The count comes from the launching intent's extras as a long; zero skips the clear,
            // and any other value leads to clearUnread being called with 9.
            long unReadCount = getIntent().getExtras().getLong("unReadCount", 0);

            if (unReadCount == 0)
                return;

            ChatMessageManager.getInstance().clearUnread(9);
        }
    }

    private void refresh() {

        // A pull made while another load runs is dropped; the spinner then stops when that load's
        // result arrives.
        if (loading)
            return;
        loading = true;
        noMoreData = false;
        refreshLayout.setRefreshing(true);
        pageIndex = 0;
        loadPage(0);
    }


    @Override
    public void onPause() {

        super.onPause();

        // Leaving the screen calls clearUnread(6) and posts a MessageRedHotEvent on the default
        // EventBus for subscribers elsewhere.
        ChatMessageManager.getInstance().clearUnread(6);

        EventBus.getDefault().post(new MessageRedHotEvent());
    }

    @Override
    public void onResume() {

        super.onResume();

        // Reloads from the first page on every resume, so the list is replaced rather than
        // appended to.
        pageIndex = 0;
        loadPage(pageIndex);
    }

    private void loadPage(int page) {

        // Each call overwrites disposable, so onDestroy disposes only the subscription of the
        // latest request.
        disposable = ChatMessageManager.getInstance().loadFanFocusMessages(AppHolder.getInstance().getUserIdx(), page, pageSize)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(messageList -> {

                    if (page == 0)
                        messages.clear();

                    // A page shorter than pageSize marks the end: with pageSize 20, a full 20
                    // items keep paging on, while 13 or none set noMoreData.
                    if (StringUtils.isEmpty(messageList) || messageList.size() < pageSize) {
                        noMoreData = true;
                    } else {
                        noMoreData = false;
                    }

                    addMessages(messageList);

                    adapter.notifyDataSetChanged();

                    loading = false;
                    refreshLayout.setRefreshing(false);
                });
    }

    private void addMessages(List<FanFocusMessage> messageList) {
        if (messageList == null)
            return;
        for (FanFocusMessage message : messageList) {
            // Each FanFocusMessage becomes a MeFollow, the type the adapter's list holds; a null
            // list adds nothing.
            MeFollow meFollow = new MeFollow(message);
            messages.add(meFollow);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }


    @Override
    public void onFollowChanged(MeFollow bean, int followType) {
        if (bean == null) return;
        // The result string goes to showFollowResult, which picks the toast from followType alone.
        FollowApi.updateFollow(bean.getUserIdx(), followType).subscribe(s -> showFollowResult(followType, s));
    }

    private static void showFollowResult(int action, String data) throws Exception {
        // Action 2 shows the cancel-follow toast and any other value shows the followed toast; it
        // declares Exception so the RxJava Consumer lambda can call it.
        if (action == 2) {
            ToastUtils.show(R.string.cancel_follow);
        } else {
            ToastUtils.show(R.string.followed);
        }
    }

    @Override
    public void onAvatarClick(int idx) {
        UserDialogFragment dialogFragment = new UserDialogFragment();
        Bundle bundle = new Bundle();
        // The dialog gets the tapped user's idx plus the fixed arguments update_fans 1 and
        // chat_card 6.
        bundle.putInt("dialog_idx", idx);
        bundle.putInt("update_fans", 1);
        bundle.putInt("chat_card", 6);
        dialogFragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(dialogFragment, "dialog_user_fragment");
        // commitAllowingStateLoss does not throw if the activity's state is already saved; the
        // transaction is executed later on the main thread, so the listener set below is in place
        // before it runs.
        ft.commitAllowingStateLoss();

        dialogFragment.setActionListener(this);
    }

    @Override
    public void onUserAction(RoomUser user, int action) {
        // The action code is not checked: any user action reported by the dialog opens
        // ChatActivity with that user under the chat_user extra.
        Intent intent  = new Intent(this, ChatActivity.class);
        intent.putExtra("chat_user", user);
        startActivity(intent);
    }

    /**
     * This and the other RoomUserCallback methods below are empty, so those dialog actions do
     * nothing on this screen.
     */
    @Override
    public void onRestore(Bundle args) {

    }

    @Override
    public void onSendGift(RoomUser user) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onKickOut(int userIdx) {

    }

    @Override
    public void onAtUser(RoomUser user) {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onForbidTalk(int userIdx) {

    }

    @Override
    public void onInviteLive(RoomUser user) {

    }

    @Override
    public void onOffLive(int userIdx) {

    }

    @Override
    public void onAddAdmin(RoomUser user) {

    }

    @Override
    public void onSuperManagerBox(int userIdx) {

    }

    @Override
    public void onSetMainMic(RoomUser user) {

    }
}
