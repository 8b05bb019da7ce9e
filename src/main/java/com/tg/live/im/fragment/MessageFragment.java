/*
 * Loads the stored chat list once and hands that same List to FriendAdapter, so later reloads
 * refill it in place and notify the adapter. The fragment registers on EventBus when the view is
 * created and unregisters when it is destroyed. A null adapter marks that the view is gone, and
 * reload checks it for that. Deleting a row removes it from the database and the adapter, then
 * posts MessageRedHotEvent so unread marks are recounted.
 */
package com.tg.live.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.base.BaseFragment;
import com.tg.live.chatdb.ChatDbManager;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.im.entity.event.MessageRedHotEvent;
import com.tg.live.im.entity.event.RecentlyEvent;
import com.tg.live.ui.activity.ChatActivity;
import com.tg.live.ui.adapter.FriendAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The recent private chats, newest first: a tap opens the chat, a swipe deletes it. The list
 * reloads when the conversations change or a private message (310003) arrives.
 */
public class MessageFragment extends BaseFragment {

    /**
     * Shared with the adapter, so it must be mutated rather than reassigned or the adapter keeps
     * showing the old list.
     */
    private List<RoomUser> chats;
    private FriendAdapter adapter;
    private RecyclerView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_message, container, false);
        chats = ChatDbManager.getInstance(getContext()).getChatList();
        adapter = new FriendAdapter(getContext(), chats);
        adapter.setOnItemClickListener((view, user) -> startActivity(new Intent(getContext(), ChatActivity.class).putExtra("chat_user", user)));
        // The stored conversation is deleted by the user's idx first, then the row is removed at
        // the position chats.indexOf finds for that user.
        adapter.setOnDeleteListener(user -> {
            ChatDbManager.getInstance(getContext()).deleteChatList(user.getIdx());
            adapter.removeItem(chats.indexOf(user));
            EventBus.getDefault().post(new MessageRedHotEvent());
        });
        list = root.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // Paired with the unregister in onDestroyView, so events only arrive while this view
        // exists.
        EventBus.getDefault().register(this);
        return root;
    }

    private void reload() {
        // adapter is nulled in onDestroyView, so this turns a late call, such as one queued by
        // list.post, into a no-op.
        if (adapter == null) return;
        chats.clear();
        chats.addAll(ChatDbManager.getInstance(getContext()).getChatList());
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecentlyEvent event) {
        reload();
    }

    /**
     * The host saves the message first, so the list reloads after this round of delivery.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageDeliver deliver) {
        // Any other delivery code is ignored here.
        if (deliver.getCode() == 310003) list.post(this::reload);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Marks the view as gone for reload, which any still-queued post checks before touching
        // the list.
        adapter = null;
        super.onDestroyView();
    }
}
