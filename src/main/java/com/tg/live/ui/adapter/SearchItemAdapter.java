/*
 * Shows mixed search results, live rooms and voice rooms, in one row layout with photo, name,
 * online count and id. bindItem picks the binder by runtime type, and an item of any other type
 * leaves the row as it was last bound. Tapping a live room clears AppHolder.roomHomes and opens
 * that room. Tapping a voice room builds a VoiceOnline from the result and opens the voice room.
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
import com.tg.live.entity.Room;
import com.tg.live.entity.SearchVoiceRoomData;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.RoomNavigator;
import com.tg.live.ui.view.PhotoView;

import java.util.List;

public class SearchItemAdapter extends RecyclerView.Adapter {


    /**
     * Holds Room and SearchVoiceRoomData.DataBean objects in any order; there is only one view
     * type, so both kinds share one holder class.
     */
    private List<Object> items;
    private Context context;

    public SearchItemAdapter(List<Object> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for the getString calls and room navigation in the binders; it is set before any
        // bind.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_room, parent, false);
        return new SearchRoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SearchRoomViewHolder) holder, position);


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void bindItem(SearchRoomViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof Room) {
            bindRoom(holder, (Room) item);
        } else if (item instanceof SearchVoiceRoomData.DataBean) {
            bindVoiceRoom(holder, (SearchVoiceRoomData.DataBean) item);
        }
    }

    private void bindVoiceRoom(SearchRoomViewHolder holder, SearchVoiceRoomData.DataBean voiceRoom) {
        holder.photoView.loadImage(voiceRoom.getRoomphoto(), DensityUtil.dpToPx(100f), DensityUtil.dpToPx(100f));
        // Voice rooms show getAllnum and live rooms show their member count, both through the same
        // room_online format string.
        holder.onlineView.setText(context.getString(R.string.room_online, voiceRoom.getAllnum()));
        holder.nameView.setText(voiceRoom.getRoomname());

        holder.itemView.setOnClickListener(v -> {

            // Only the room id, server id and photo are set on this new object before it is handed
            // to navigation.
            VoiceOnline voiceOnline = new VoiceOnline();
            voiceOnline.setRoomid(voiceRoom.getRoomid());
            voiceOnline.setServerid(voiceRoom.getServerid());
            voiceOnline.setRoomphoto(voiceRoom.getRoomphoto());
            // Uses the row view's own context rather than the stored context field.
            RoomNavigator.openVoiceRoom(holder.itemView.getContext(), voiceOnline);
        });

        // The numeric room id is shown as text, so room 8001 shows as "8001".
        holder.idView.setText(String.valueOf(voiceRoom.getRoomid()));
    }


    private void bindRoom(SearchRoomViewHolder holder, final Room room) {
        holder.photoView.loadImage(room.getIcon(), DensityUtil.dpToPx(100f), DensityUtil.dpToPx(100f));
        holder.onlineView.setText(context.getString(R.string.room_online, room.getMemberCount()));
        holder.nameView.setText(room.getTitle());
        holder.itemView.setOnClickListener(v -> {
            // Clears the shared list that RoomHomeAdapter fills on tap, before this room is
            // opened.
            AppHolder.roomHomes = null;
            RoomNavigator.openRoom(context, room);
        });

        holder.idView.setText(String.valueOf(room.getRoomId()));
    }

    private class SearchRoomViewHolder extends RecyclerView.ViewHolder {


        PhotoView photoView;
        TextView nameView;
        TextView onlineView;
        TextView idView;


        SearchRoomViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.room_img);
            nameView = itemView.findViewById(R.id.room_name);
            onlineView = itemView.findViewById(R.id.online_num);
            idView = itemView.findViewById(R.id.room_id);
        }
    }
}
