/*
 * Renders a list of room hosts taken from a PageList, each row with head image, online count,
 * formatted nickname, level and gender icons, and location. Tapping a row stores the whole current
 * list in the shared AppHolder.roomHomes field and then opens that host's room by user index. The
 * context is taken from the parent in onCreateViewHolder and reused by binding and click handling.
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
import com.tg.live.AppHolder;
import com.tg.live.entity.PageList;
import com.tg.live.entity.RoomHome;
import com.tg.live.text.TextFormatter;
import com.tg.live.util.NobleLevelHelper;
import com.tg.live.util.RoomNavigator;
import com.tg.live.ui.view.PhotoView;

public class RoomHomeAdapter extends RecyclerView.Adapter {
    private PageList<RoomHome> roomList;
    private Context context;

    public RoomHomeAdapter(PageList<RoomHome> data) {
        roomList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binding and the click handlers use this field; it is set here, before any row can be
        // bound.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_commend, parent, false);
        return new RoomHomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RoomHome temp = roomList.getList().get(position);
        RoomHomeViewHolder userHolder = (RoomHomeViewHolder) holder;

        userHolder.headView.setImage(temp.getHeadImg());
        userHolder.audienceView.setText(temp.getOnlineNum());
        userHolder.nicknameView.setText(TextFormatter.format(temp.getNickname()));
        userHolder.levelView.setImageResource(NobleLevelHelper.getLevelIcon(Integer.valueOf(temp.getLevel()), temp.getSex()));
        userHolder.sexView.setImageResource(NobleLevelHelper.getGenderIcon(temp.getSex()));
        // A null or empty address falls back to the mars string resource instead of showing a
        // blank.
        if (temp.getAddress() == null || "".equals(temp.getAddress())) {
            userHolder.locationView.setText(R.string.mars);
        } else {
            userHolder.locationView.setText(temp.getAddress());
        }

        userHolder.itemView.setOnClickListener(v -> {
            // This is shared state: the list is published before navigating, and SearchItemAdapter
            // sets the same field to null before opening a room.
            AppHolder.roomHomes = roomList.getList();
            String roomName = temp.getRoomName();

            // The host's user index is passed for both index arguments.
            RoomNavigator.openRoomByIdx(context, temp.getUserIdx(), temp.getUserIdx(), roomName);
        });
    }

    @Override
    public int getItemCount() {
        return roomList.getList().size();
    }

    private class RoomHomeViewHolder extends RecyclerView.ViewHolder {

        PhotoView headView;
        TextView locationView;
        TextView audienceView;

        TextView nicknameView;
        ImageView sexView;
        ImageView levelView;


        public RoomHomeViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.head);
            locationView = itemView.findViewById(R.id.location);
            audienceView = itemView.findViewById(R.id.audience);
            nicknameView = itemView.findViewById(R.id.nickname);
            sexView = itemView.findViewById(R.id.sex_image);
            levelView = itemView.findViewById(R.id.level_image);
        }
    }

}
