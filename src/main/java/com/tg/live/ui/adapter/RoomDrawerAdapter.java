/*
 * Lists the users of a room in a drawer, each row showing a head image and a name. The user whose
 * idx equals currentIdx is highlighted only while that user is online. setSelectedIdx and setMode
 * store the new value and rebind all rows. Tapping the head of an online user other than the
 * current one calls OnUserClickListener, and tapping an offline user shows an "anchor offline"
 * toast.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.RoomUser;
import com.tg.live.text.TextFormatter;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.MarqueeText;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.ToastUtils;

import java.util.List;

public class RoomDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RoomUser> users;
    private Context context;
    private LayoutInflater inflater;
    /**
     * This is the idx of the selected user, compared with each user's idx when binding and when
     * handling a click.
     */
    private int currentIdx;
    private int mode;
    private OnUserClickListener listener = null;
    private MobileRoom mobileRoom;


    public RoomDrawerAdapter(Context context, List<RoomUser> roomUsers,
                             int currentIdx, int mode, MobileRoom mobileRoom) {
        inflater = LayoutInflater.from(context);
        users = roomUsers;
        this.context = context;
        this.currentIdx = currentIdx;
        this.mode = mode;
        this.mobileRoom = mobileRoom;
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.listener = onUserClickListener;
    }

    public void setSelectedIdx(int currentIdx) {
        this.currentIdx = currentIdx;
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Always 1, so onCreateViewHolder always builds a UserViewHolder.
        return 1;
    }

    @Override
    public int getItemCount() {
        // Unlike a null-safe count, this requires a non-null list.
        return users.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View roomIdView = inflater.inflate(R.layout.item_drawer_room_id, parent, false);
                return new RoomIdViewHolder(roomIdView);
            case 1:
                View view = inflater.inflate(R.layout.item_drawer, parent, false);
                return new UserViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                RoomIdViewHolder viewHolder = (RoomIdViewHolder) holder;
                viewHolder.roomIdText.setText(context.getString(R.string.room_idx, mobileRoom.getRoom().getRoomId()));
                viewHolder.roomIdText.setSelected(true);
                String name = mobileRoom.getRoom().getRoomName();
                if (!TextUtils.isEmpty(name))
                    viewHolder.roomTypeText.setText(TextFormatter.format(name));
                break;
            case 1:
                UserViewHolder userViewHolder = (UserViewHolder) holder;
                // Row 0 gets its own background, and every later row shares the second one.
                if (position == 0) {
                    userViewHolder.root.setBackground(context.getResources().getDrawable(R.drawable.maixu_barground));
                } else {
                    userViewHolder.root.setBackground(context.getResources().getDrawable(R.drawable.maixu_barground2));
                }
                final RoomUser user = users.get(position);
                userViewHolder.head.loadImage(user.getPhoto(), DensityUtil.dp2px(95), DensityUtil.dp2px(95));
                userViewHolder.nameView.setText(user.getNickname());
                // The border and name colours are reset to their defaults first, because a
                // recycled holder could still carry the highlight from another user.
                userViewHolder.head.setBorderColor(context.getResources().getColor(R.color.transparent));
                userViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.white));
                // The highlight needs both conditions: the user is online (getOnline not 0) and
                // the user's idx equals currentIdx.
                if (user.getOnline() != 0) {
                    if (user.getIdx() == currentIdx) {
                        userViewHolder.head.setBorderColor(context.getResources().getColor(R.color.color_login_button));
                        userViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_login_button));
                    }
                }
                userViewHolder.head.setOnClickListener(v -> onUserClick(user, v));

                break;
        }
    }

    /**
     * Tapping the already selected user does nothing. The listener must be set before any tap on
     * another online user, because it is called without a null check.
     */
    private void onUserClick(RoomUser user, View v) {
        if (user.getOnline() != 0) {
            if (user.getIdx() != currentIdx) {
                listener.onItemClick(user);
            }
        } else {
            if (user.getOnline() == 0) {
                ToastUtils.show(context.getString(R.string.anchor_offline));
            }
        }
    }

    private static class UserViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView head;
        private MarqueeText nameView;
        private RelativeLayout root;

        UserViewHolder(View view) {
            super(view);
            head = view.findViewById(R.id.iv_player_head);
            nameView = view.findViewById(R.id.tv_mic_name);
            root = view.findViewById(R.id.rlRoot);
        }
    }

    private static class RoomIdViewHolder extends RecyclerView.ViewHolder {
        TextView roomIdText;
        TextView roomTypeText;

        RoomIdViewHolder(View view) {
            super(view);
            roomIdText = view.findViewById(R.id.tv_roomId);
            roomIdText.setSelected(true);
            roomTypeText = view.findViewById(R.id.tvRoomType);
        }
    }

    /**
     * Receives the tapped online user, but never the one that is already selected.
     */
    public interface OnUserClickListener {
        void onItemClick(RoomUser user);
    }

}
