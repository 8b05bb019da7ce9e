/*
 * Reads users directly from the room's live user list on every count and bind, so the adapter
 * holds no copy. Whoever changes that list has to notify this adapter afterwards so that the count
 * and the rows match.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.RoomUser;
import com.tg.live.ui.view.PhotoView;

/**
 * The heads of the users in a live room, in a row; tapping one hands the user to the listener.
 */
public class RoomUserAdapter extends RecyclerView.Adapter<RoomUserAdapter.UserHolder> {

    private final LayoutInflater inflater;
    private final MobileRoom room;
    private OnUserClickListener listener;

    public RoomUserAdapter(Context context, MobileRoom room) {
        this.inflater = LayoutInflater.from(context);
        this.room = room;
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserHolder(inflater.inflate(R.layout.item_room_user, parent, false));
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        // At bind time the position indexes into room.getRoomUserList(). The user is captured
        // here, so a tap reports the user bound to that row even if the list shifts later without
        // a redraw.
        RoomUser user = room.getRoomUserList().get(position);
        holder.head.setImage(user.getPhoto());
        holder.itemView.setOnClickListener(v -> {
            // The listener is read when the tap happens, so a listener set after binding still
            // receives taps.
            if (listener != null) listener.onUserClick(v, user);
        });
    }

    @Override
    public int getItemCount() {
        return room.getRoomUserList().size();
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        PhotoView head;

        UserHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.iv_head);
        }
    }

    public interface OnUserClickListener {
        void onUserClick(View view, RoomUser user);
    }
}
