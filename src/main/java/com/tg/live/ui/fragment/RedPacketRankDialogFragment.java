/*
 * Shows a red packet's result: the sender's header, a count line and a list of who got how much.
 * onCreateView reads all of it from arguments and hands the unwrapped rank list to RankAdapter,
 * which builds each row in code. The close icon is the only action.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.RedPacketRank;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Who got how much of a red packet. Arguments: the sender's "nickname" and "photo", this user's
 * "red_packet_own_cash" and "red_packet_index", and "red_packet_rank_list", whose first item is
 * the sorted rank list.
 */
public class RedPacketRankDialogFragment extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_red_packet_rank, container, false);
        Bundle args = requireArguments();
        ((PhotoView) root.findViewById(R.id.iv_avatar)).setImage(args.getString("photo"));
        ((TextView) root.findViewById(R.id.tv_title)).setText(getString(R.string.packet_message, args.getString("nickname")));
        ((TextView) root.findViewById(R.id.tv_count)).setText(args.getInt("red_packet_index") + " / " + args.getInt("red_packet_own_cash"));
        // The list arrives wrapped: its first element is the actual rank list, so only item 0 of
        // the outer list is used.
        ArrayList<?> wrapped = args.getParcelableArrayList("red_packet_rank_list");
        // A missing or empty wrapper becomes an empty list and no rows show; the cast of item 0 is
        // unchecked, so item 0 must be a List of RedPacketRank.
        List<RedPacketRank> ranks = wrapped == null || wrapped.isEmpty() ? new ArrayList<>() : (List<RedPacketRank>) wrapped.get(0);
        RecyclerView recycler = root.findViewById(R.id.recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(new RankAdapter(ranks));
        root.findViewById(R.id.iv_close).setOnClickListener(v -> dismissSafely());
        return root;
    }

    /**
     * Shows ranks in the order given, numbered from 1.
     */
    private static class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<RedPacketRank> ranks;

        RankAdapter(List<RedPacketRank> ranks) {
            this.ranks = ranks;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is built in code: a 36dp square avatar followed by one text view.
            LinearLayout row = new LinearLayout(parent.getContext());
            int size = DensityUtil.dp(36f);
            row.addView(new PhotoView(parent.getContext()), new LinearLayout.LayoutParams(size, size));
            row.addView(new TextView(parent.getContext()));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RedPacketRank rank = ranks.get(position);
            ViewGroup row = (ViewGroup) holder.itemView;
            ((PhotoView) row.getChildAt(0)).setImage(rank.getPhoto());
            ((TextView) row.getChildAt(1)).setText((position + 1) + ". " + rank.getUserIdx() + "  " + rank.getCash());
        }

        @Override
        public int getItemCount() {
            return ranks.size();
        }
    }
}
