/*
 * Shows a voice room's seats, with the first position sized as the host and the rest as guests.
 * Each row resizes its VoiceTalkView by position and then sets the seat's user.
 */
package com.tg.live.ui.module.voice.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.entity.VoiceSeatInfo;
import com.tg.live.ui.view.VoiceTalkView;
import com.tg.live.util.DensityUtil;
import com.zalveren.album.BaseRecyclerAdapter;
import com.zalveren.album.OnItemClickListener;

import java.util.List;

/**
 * The seats of a voice room: the host seat first and larger, then the guest seats.
 */
public class VoiceSeatAdapter extends BaseRecyclerAdapter {

    /**
     * Head size of the seat at position 0, in dp.
     */
    private static final int HOST_HEAD_DP = 60;
    /**
     * Head size of every seat after position 0, in dp.
     */
    private static final int GUEST_HEAD_DP = 43;

    public VoiceSeatAdapter(List<VoiceSeatInfo> seats) {
        super(seats);
    }

    public void setOnSeatClickListener(OnItemClickListener<VoiceSeatInfo> listener) {
        setOnItemClickListener(listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_voice_seat, parent, false)) {
        };
        setupViewHolder(parent, holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VoiceTalkView view = holder.itemView.findViewById(R.id.vt_guest);
        // DensityUtil.dp turns the dp size into the value resizeViews takes; width and height are
        // the same.
        int size = DensityUtil.dp(position == 0 ? HOST_HEAD_DP : GUEST_HEAD_DP);
        // The third argument is 0 for the host seat and 1 for every guest seat.
        view.resizeViews(size, size, position == 0 ? 0 : 1);
        // The position is passed with the user, so the view knows which seat it shows.
        view.setUser(((VoiceSeatInfo) items.get(position)).getRoomUser(), position);
    }
}
