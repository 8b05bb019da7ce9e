/*
 * Opens a private chat with the RoomUser passed in the intent. It clears that peer's unread count,
 * shows stored history stacked from the bottom, and asks over the socket for the block state.
 * Typed text is sent over the socket; incoming 310003 deliveries involving this peer are appended
 * to the list the adapter shows. A PrivateBlock answer enables the toolbar's block sheet. EventBus
 * registration lasts from onCreate to onDestroy.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.chatdb.ChatDbManager;
import com.tg.live.databinding.ChatBinding;
import com.tg.live.entity.Chat;
import com.tg.live.entity.PrivateBlock;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.im.entity.ChatDetailInfo;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.adapter.ChatWithAdapter;
import com.tg.live.util.MessageBus;
import com.tg.live.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Private chat with the user passed as "chat_user": the stored history, new messages as they
 * arrive, and blocking or unblocking the user from the toolbar.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    private RoomUser chatUser;
    private List<Chat> chatList;
    private ChatWithAdapter chatAdapter;
    private ChatBinding binding;
    /**
     * Null until the block-state answer arrives, and the block sheet does nothing before then.
     */
    private PrivateBlock privateBlock;

    @Override
    public String getTitleText() {
        return chatUser.getNickname();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before anything can call getTitleText, which dereferences chatUser for the toolbar
        // title.
        chatUser = (RoomUser) getIntent().getSerializableExtra("chat_user");
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        binding = (ChatBinding) bindContentView(R.layout.activity_chat);
        binding.setOnClickListener(this);

        ChatDbManager.getInstance(this).clearUnread(chatUser.getIdx());
        chatList = ChatDbManager.getInstance(this).getChatHistory(chatUser, AppHolder.getInstance().getUserIdx());
        chatAdapter = new ChatWithAdapter(this, chatList, chatUser);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end puts the newest messages at the bottom when the history opens.
        layoutManager.setStackFromEnd(true);
        binding.chatRecyclerView.setLayoutManager(layoutManager);
        binding.chatRecyclerView.setAdapter(chatAdapter);

        // Asks whether this user is blocked; the answer comes back as a PrivateBlock event.
        BaseSocket.getInstance().sendMsg(310053, 3, 0, AppHolder.getInstance().getUserIdx(), chatUser.getIdx(), 0);
        // toolbar is null when the layout has no toolbar view, and then no block sheet can be
        // opened.
        if (toolbar != null) {
            toolbar.setOnClickListener(v -> showBlockSheet());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the send button is handled here.
        if (v.getId() != R.id.bt_send) {
            return;
        }
        String msg = binding.messageInput.getText().toString().trim();
        if (msg.length() == 0) {
            ToastUtils.show(getString(R.string.room_can_not_send_empty_message));
            return;
        }
        // Trimmed text longer than 40 characters is refused with a toast, and nothing is sent.
        if (msg.length() > 40) {
            ToastUtils.show(getString(R.string.msg_content));
            return;
        }
        BaseSocket.getInstance().sendMessage(chatUser.getIdx(), chatUser.getNickname(), chatUser.getPhoto(),
                chatUser.getSex(), chatUser.getLevel(), chatUser.getGrandLevel(), chatUser.getIsStart(), msg);
        binding.messageInput.setText("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageDeliver deliver) {
        // Only deliveries with code 310003 are treated as chat messages here.
        if (deliver.getCode() != 310003) {
            return;
        }
        Chat chat = new Chat((ChatDetailInfo) deliver.getData());
        // Keeps a message only when this peer sent or received it; messages between other users
        // are dropped.
        if (chat.getFromUserIdx() != chatUser.getIdx() && chat.getToUserIdx() != chatUser.getIdx()) {
            return;
        }
        // Appends to the list the adapter was built with, then refreshes the whole adapter.
        chatList.add(chat);
        chatAdapter.notifyDataSetChanged();
        // The open chat counts as read, so each arrival clears the unread count again and posts
        // the peer's idx on the chat bus.
        ChatDbManager.getInstance(this).clearUnread(chatUser.getIdx());
        MessageBus.getInstance().getChatBus().post(chatUser.getIdx());
        // Scrolls to the last index so the new message is in view.
        binding.chatRecyclerView.scrollToPosition(chatList.size() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrivateBlock block) {
        // Only the latest answer is kept, and it is read when the toolbar is tapped.
        privateBlock = block;
    }

    /**
     * blockstate 1 means the user is blocked, so the option unblocks (type 2); otherwise it
     * blocks (type 1).
     */
    private void showBlockSheet() {
        if (privateBlock == null) {
            return;
        }
        boolean blocked = privateBlock.blockstate == 1;
        String[] items = {getString(blocked ? R.string.cancel_block_title : R.string.block_title)};
        new AlertDialog.Builder(this)
                .setItems(items, (dialog, which) -> BaseSocket.getInstance().sendMsg(310053, 3, blocked ? 2 : 1,
                        AppHolder.getInstance().getUserIdx(), chatUser.getIdx(), 0))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus subscriptions registered in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
