/*
 * Shows one team's seats in a team fight. Each row's VoiceTeamFightView gets the team, the seat's
 * user with its position as seat number, and a live state.
 */
package com.tg.live.ui.module.voice.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceSeatInfo;
import com.tg.live.ui.view.VoiceTeamFightView;
import com.zalveren.album.BaseRecyclerAdapter;
import com.zalveren.album.OnItemClickListener;

import java.util.List;

/**
 * The seats of one side of a team fight (team 0 is the host): each shows its user, seat number,
 * battle value and injured or dead state.
 */
public class TeamFightSeatAdapter extends BaseRecyclerAdapter {

    /**
     * Applied to every row, so every seat in this adapter draws as the same team.
     */
    private final int teamType;

    public TeamFightSeatAdapter(List<VoiceSeatInfo> seats, int teamType) {
        super(seats);
        this.teamType = teamType;
    }

    public void setOnSeatClickListener(OnItemClickListener<VoiceSeatInfo> listener) {
        setOnItemClickListener(listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_voice_team_fight_seat, parent, false)) {
        };
        // The new holder goes through the base adapter's setupViewHolder before it is returned, as
        // it does in the other seat adapters.
        setupViewHolder(parent, holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Items must be VoiceSeatInfo; each row reads only the seat's RoomUser.
        RoomUser user = ((VoiceSeatInfo) items.get(position)).getRoomUser();
        VoiceTeamFightView view = holder.itemView.findViewById(R.id.vt_guest);
        view.setTeam(teamType);
        view.bindUser(user, position);
        // A seat whose user idx is 0 always gets live state 0. Any other seat shows the user's own
        // isLive value.
        view.setLiveState(user.getIdx() == 0 ? 0 : user.getIsLive());
    }
}
