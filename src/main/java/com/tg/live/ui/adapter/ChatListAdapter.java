/*
 * Picks each message's layout from its sender. A message whose from-idx equals the signed-in idx
 * from AppHolder gets the mine layout, and any other message gets the other layout.
 * onBindViewHolder recomputes the view type to decide the head fallback and the click handling, so
 * both follow the layout chosen in onCreateViewHolder. The RoomUser passed in is the chat partner
 * and only supplies a fallback photo.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.Chat;
import com.tg.live.entity.RoomUser;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.DateUtils;

import java.util.List;

/**
 * A private chat with one user: my messages on the right, theirs on the left, each with the
 * sender's head and the time. A tap on the other user's head goes to the listener.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatHolder> {

    private static final int TYPE_OTHER = 0;
    private static final int TYPE_MINE = 1;

    private final Context context;
    private final List<Chat> messages;
    private final RoomUser user;
    private OnUserClickListener listener;

    public ChatListAdapter(Context context, List<Chat> messages, RoomUser user) {
        this.context = context;
        this.messages = messages;
        this.user = user;
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The signed-in idx is read on every call, so if it changes, a message can move to the
        // other side after a redraw.
        return messages.get(position).getFromUserIdx() == AppHolder.getInstance().getUserIdx() ? TYPE_MINE : TYPE_OTHER;
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_MINE ? R.layout.item_chat_mine : R.layout.item_chat_other;
        return new ChatHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        Chat chat = messages.get(position);
        boolean mine = getItemViewType(position) == TYPE_MINE;
        String head = chat.getFromHead();
        // Only the partner's messages fall back to the partner's photo when the message has no
        // head. A null or empty head on my own messages is passed on as it is.
        if (!mine && (head == null || head.isEmpty())) {
            head = user.getPhoto();
        }
        holder.head.setImage(head);
        holder.content.setText(chat.getContent());
        holder.time.setText(DateUtils.formatRelativeTime(context, chat.getTime()));
        // My own head gets no click handler. On the partner's rows, a tap reaches the listener
        // only if one is set at the moment of the tap.
        holder.head.setOnClickListener(mine ? null : v -> {
            if (listener != null) listener.onUserClick();
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemViewType and onBindViewHolder are never called
        // for it.
        return messages == null ? 0 : messages.size();
    }

    static class ChatHolder extends RecyclerView.ViewHolder {
        PhotoView head;
        TextView content;
        TextView time;

        ChatHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.iv_head);
            content = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.tv_time);
        }
    }

    public interface OnUserClickListener {
        void onUserClick();
    }
}
