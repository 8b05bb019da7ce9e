/*
 * Lists room users as rows in a RecyclerView, each with a head frame, nickname, level icon and a
 * marker for users with a positive good id. The constructor stores the list and an anchor index,
 * and onBindViewHolder reads the user at each position to fill the row. Taps are forwarded with
 * that row's user only if a listener was set before the row was bound, because rows bound earlier
 * get no click handler.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.entity.RoomUser;
import com.tg.live.ui.view.HeadFrameView;
import com.tg.live.util.NobleLevelHelper;

import java.util.List;

public class ChatUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<RoomUser> users;
    private LayoutInflater inflater;
    private OnChatUserClickListener listener;
    /**
     * Compared with each user's own anchor index while binding, as part of the guard frame rule in
     * onBindViewHolder.
     */
    private int anchorIdx;

    public void setListener(OnChatUserClickListener listener) {
        this.listener = listener;
    }

    public ChatUserAdapter(Context context, List<RoomUser> users, int anchorIdx) {
        this.context = context;
        this.users = users;
        this.anchorIdx = anchorIdx;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so changes made to it by its owner appear only after a notify
        // call.
        return users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatUserViewHolder(inflater.inflate(R.layout.item_select_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RoomUser roomUser = users.get(position);
        ChatUserViewHolder userViewHolder = (ChatUserViewHolder) holder;
        // guard frame is shown for guard type 2 when no anchor is set or the user guards this anchor
        userViewHolder.headView.setHead(roomUser.getnShortLevel(), (anchorIdx==0||anchorIdx==users.get(position).getAnchorIdx())&&users.get(position).getGuardType()==2,
                roomUser.getPhoto(), roomUser.headID);
        userViewHolder.nameView.setText(roomUser.getNickname());
        // The level icon is visible only from level 15 up; level 14 gives GONE and level 15 gives
        // VISIBLE. The resource below is still set for lower levels.
        userViewHolder.levelView.setVisibility(roomUser.getLevel()>=15?View.VISIBLE:View.GONE);
        userViewHolder.levelView.setImageResource(NobleLevelHelper.getLevelIcon(roomUser.getLevel(),roomUser.getSex()));

        // The lambda captures this position's roomUser, so a recycled row reports the user it was
        // last bound to.
        if (listener != null)
            userViewHolder.itemView.setOnClickListener((v) -> {
                listener.onClick(userViewHolder.itemView, roomUser);
            });
        // The special marker shows only when the good id is above zero, so zero or negative ids
        // hide it.
        userViewHolder.specialView.setVisibility(roomUser.getGoodId()>0?View.VISIBLE:View.GONE);
    }


    public static class ChatUserViewHolder extends RecyclerView.ViewHolder {

        private HeadFrameView headView;
        private TextView nameView;
        private ImageView levelView;
        private ImageView specialView;

        public ChatUserViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.iv_selectImage);
            nameView = itemView.findViewById(R.id.tv_selectName);
            levelView = itemView.findViewById(R.id.iv_level);
            specialView = itemView.findViewById(R.id.iv_special);

        }
    }

    public interface OnChatUserClickListener {
        void onClick(View view, RoomUser user);
    }

}
