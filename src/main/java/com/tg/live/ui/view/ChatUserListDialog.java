package com.tg.live.ui.view;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tg.live.base.DismissListener;
import com.tg.live.chatdb.ChatDbManager;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.RoomUser;
import com.tg.live.ui.adapter.ChatUserAdapter;
import com.tg.live.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The users the viewer has private chats with, in a bottom sheet; tapping one opens the chat with
 * them through the listener. The dismiss listener hears the sheet close.
 */
public class ChatUserListDialog extends BottomSheetDialog {

    private final List<RoomUser> users;
    private final ChatUserAdapter adapter;
    private DismissListener dismissListener;
    private OnChatUserListener listener;

    public interface OnChatUserListener {
        void showUserMenu(RoomUser user, int tab);

        void onChatListChanged();

        void onChatHintCount(int count);

        void onUserClicked(RoomUser user);

        void onRoomChanged(MobileRoom room);
    }

    /**
     * chatHintCount and isVoice: how many chat hints the room holds and whether it is a voice
     * room; the list itself is the same for both.
     */
    public ChatUserListDialog(Activity activity, DismissListener dismissListener, List<RoomUser> users, RoomUser anchor,
                              int chatHintCount, boolean isVoice) {
        super(activity);
        this.dismissListener = dismissListener;
        // A null list becomes an empty one; otherwise the caller's list is shared, and refreshUser
        // clears and refills it in place.
        this.users = users == null ? new ArrayList<>() : users;
        setContentView(R.layout.dialog_chat_user_list);
        RecyclerView recycler = findViewById(R.id.rv_chat_users);
        // A missing anchor is passed to the adapter as idx 0.
        adapter = new ChatUserAdapter(activity, this.users, anchor == null ? 0 : anchor.getIdx());
        adapter.setListener((view, user) -> {
            // A row tap opens the user menu on tab 0.
            if (listener != null) listener.showUserMenu(user, 0);
        });
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        setOnDismissListener(d -> {
            // Passes the dialog's simple class name so the dismiss listener can tell which dialog
            // closed.
            if (this.dismissListener != null) this.dismissListener.onDismiss(ChatUserListDialog.class.getSimpleName());
        });
    }

    public void setOnChatUserListener(OnChatUserListener listener) {
        this.listener = listener;
    }

    /** Reloads the chat list after a message from userIdx, so that user's latest state shows. */
    public void refreshUser(int userIdx) {
        // userIdx is not read; the whole list is reloaded from the chat database, and a null
        // result leaves it empty.
        List<RoomUser> latest = ChatDbManager.getInstance(getContext()).getChatList();
        users.clear();
        if (latest != null) users.addAll(latest);
        adapter.notifyDataSetChanged();
        if (listener != null) listener.onChatListChanged();
    }

    /** The height the sheet takes on screen. */
    public int getPanelHeight() {
        return DensityUtil.dp(300);
    }

    /**
     * Drops both listeners so no more callbacks reach the caller; the sheet is not dismissed.
     */
    public void release() {
        listener = null;
        dismissListener = null;
    }
}
