/*
 * Binds a list of room anchors into rows showing head and nickname, and marks one row selected by
 * comparing each anchor's idx with selectedIdx. The selection is changed from outside through
 * setSelectedPosition, which redraws every row. Before a click reaches the listener, it is checked
 * against the room's current watched anchor rather than against selectedIdx.
 */
package com.tg.live.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.RoomUser;
import com.tg.live.ui.view.PhotoView;

import java.util.List;

/**
 * The anchors of a multi-anchor room; the one being watched is marked, and tapping another one
 * asks the listener to switch to it.
 */
public class AnchorListAdapter extends RecyclerView.Adapter<AnchorListAdapter.AnchorHolder> {

    private final List<RoomUser> anchors;
    private final MobileRoom room;
    private int selectedIdx;
    private OnAnchorChangeListener listener;

    /**
     * The second argument is an anchor idx, not a list position. It becomes the initial
     * selectedIdx and is matched against each RoomUser.getIdx() in onBindViewHolder.
     */
    public AnchorListAdapter(List<RoomUser> anchors, int watchAnchorId, MobileRoom room) {
        this.anchors = anchors;
        this.selectedIdx = watchAnchorId;
        this.room = room;
    }

    public void setOnAnchorChangeListener(OnAnchorChangeListener listener) {
        this.listener = listener;
    }

    /** Marks the anchor with this idx as the watched one. */
    public void setSelectedPosition(int anchorIdx) {
        selectedIdx = anchorIdx;
        // The whole list is redrawn because only idx values are kept; the position of the
        // previously selected row is never tracked.
        notifyDataSetChanged();
    }

    @Override
    public AnchorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnchorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anchor_list, parent, false));
    }

    @Override
    public void onBindViewHolder(AnchorHolder holder, int position) {
        RoomUser anchor = anchors.get(position);
        holder.head.setImage(anchor.getPhoto());
        holder.name.setText(anchor.getNickname());
        holder.itemView.setSelected(anchor.getIdx() == selectedIdx);
        holder.itemView.setOnClickListener(v -> {
            // A tap on the anchor already being watched does nothing. The check reads
            // room.getWatchAnchorId(), so it holds even before selectedIdx has been updated.
            if (anchor.getIdx() != room.getWatchAnchorId() && listener != null) {
                listener.switchAnchor(anchor);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return anchors == null ? 0 : anchors.size();
    }

    static class AnchorHolder extends RecyclerView.ViewHolder {
        PhotoView head;
        TextView name;

        AnchorHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.iv_head);
            name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnAnchorChangeListener {
        void switchAnchor(RoomUser roomUser);
    }
}
