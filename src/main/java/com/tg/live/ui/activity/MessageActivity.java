/*
 * Shows four notice entries above a chat list read from ChatDbManager. The list is read in
 * onCreate and re-read in onRestart. Tapping an entry goes through onClick, which attaches the
 * current unread count. Deleting a chat removes it from the database and the list, then posts
 * MessageRedHotEvent so other screens can update their unread marker.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.chatdb.ChatDbManager;
import com.tg.live.entity.RoomUser;
import com.tg.live.im.activity.FanFocusMessageActivity;
import com.tg.live.im.activity.ReplyMessageActivity;
import com.tg.live.im.activity.RewardNoticeActivity;
import com.tg.live.im.activity.SystemNoticeActivity;
import com.tg.live.im.db.ChatMessageManager;
import com.tg.live.im.entity.event.MessageRedHotEvent;
import com.tg.live.ui.adapter.FriendAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The message centre: the notice pages (system, follow, reward, feedback) and the private chats,
 * newest first; a chat opens on tap and can be swiped out to delete it.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The same list object is handed to the adapter. onRestart refills it in place rather than
     * replacing it.
     */
    private List<RoomUser> chats;
    private FriendAdapter adapter;

    @Override
    public String getTitleText() {
        return getString(R.string.home_message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setEntry(R.id.tv_system_notice, R.string.sys_message);
        setEntry(R.id.tv_focus_message, R.string.focus_message);
        setEntry(R.id.tv_reward_message, R.string.reward_message);
        setEntry(R.id.tv_reply_message, R.string.complaint_and_advice);

        chats = ChatDbManager.getInstance(this).getChatList();
        adapter = new FriendAdapter(this, chats);
        adapter.setOnItemClickListener((view, user) -> {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("chat_user", user);
            startActivity(intent);
        });
        // The database row goes first, then the adapter row at the user's position in the shared
        // list.
        adapter.setOnDeleteListener(user -> {
            ChatDbManager.getInstance(this).deleteChatList(user.getIdx());
            adapter.removeItem(chats.indexOf(user));
            EventBus.getDefault().post(new MessageRedHotEvent());
        });
        RecyclerView list = findViewById(R.id.rv_chat_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    /**
     * Every entry uses this activity as its listener, so onClick tells them apart by view id.
     */
    private void setEntry(int id, int text) {
        TextView entry = findViewById(id);
        entry.setText(text);
        entry.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Unread counts and last messages change while a chat is open.
        chats.clear();
        chats.addAll(ChatDbManager.getInstance(this).getChatList());
        adapter.notifyDataSetChanged();
    }

    /**
     * The notice pages read "unReadCount" (the follow page as a long) and clear their unread
     * messages when it is not 0.
     */
    @Override
    public void onClick(View v) {
        // One total unread count from ChatMessageManager goes to all three notice pages, not a
        // per-page count.
        int unread = ChatMessageManager.getInstance().getUnreadCount();
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_system_notice:
                intent = new Intent(this, SystemNoticeActivity.class).putExtra("unReadCount", unread);
                break;
            case R.id.tv_focus_message:
                // The follow page gets the same number widened to long.
                intent = new Intent(this, FanFocusMessageActivity.class).putExtra("unReadCount", (long) unread);
                break;
            case R.id.tv_reward_message:
                intent = new Intent(this, RewardNoticeActivity.class).putExtra("unReadCount", unread);
                break;
            // Among the registered entries only tv_reply_message reaches this branch, so the
            // feedback page opens without an unread count.
            default:
                intent = new Intent(this, ReplyMessageActivity.class);
                break;
        }
        startActivity(intent);
    }
}
