package com.tg.live.ui.adapter;

import android.content.Context;

import com.tg.live.entity.Chat;
import com.tg.live.entity.RoomUser;

import java.util.List;

/**
 * The message screen's chat with one user, laid out as in the room's private chat.
 */
public class ChatWithAdapter extends ChatListAdapter {

    /**
     * Adds nothing of its own; layout and binding all come from ChatListAdapter.
     */
    public ChatWithAdapter(Context context, List<Chat> messages, RoomUser user) {
        super(context, messages, user);
    }
}
