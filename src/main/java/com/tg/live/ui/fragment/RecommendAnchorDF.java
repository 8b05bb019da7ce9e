/*
 * Shows recommended anchors in a three-column grid with a checkbox each, and follows the checked
 * ones when the follow button is tapped. The adapter writes each box's state straight into its
 * RecommendAnchor, so followPicked reads selection from the same list the adapter shows. setData
 * must be called before the view is created; a list set afterwards does not reach the adapter
 * already built.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.RecommendAnchor;
import com.tg.live.net.FollowApi;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Anchors recommended to a new user; all start picked, and the button follows the picked ones.
 */
public class RecommendAnchorDF extends BaseDialogFragment {

    /**
     * Starts empty so the dialog shows an empty grid when setData is never called; setData keeps
     * the caller's list itself, so checkbox changes show up in it.
     */
    private List<RecommendAnchor> anchors = new ArrayList<>();

    public void setData(List<RecommendAnchor> anchors) {
        this.anchors = anchors;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_recommend_anchor, container, false);
        RecyclerView recycler = root.findViewById(R.id.recycler_view);
        // 3 columns; for example 7 anchors fill two full rows and one item on a third.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler.setAdapter(new AnchorAdapter(anchors));
        TextView follow = root.findViewById(R.id.tv_follow);
        follow.setText(R.string.add_follow);
        follow.setOnClickListener(v -> followPicked());
        root.findViewById(R.id.iv_close).setOnClickListener(v -> dismissSafely());
        return root;
    }

    /**
     * Each picked anchor gets its own follow request; results and errors are ignored, and the
     * dialog closes at once without waiting. With none picked it just closes.
     */
    private void followPicked() {
        for (RecommendAnchor anchor : anchors) {
            if (anchor.isSelected()) FollowApi.follow(anchor.getUserIdx(), 1).subscribe(content -> {
            }, throwable -> {
            });
        }
        dismissSafely();
    }

    private static class AnchorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<RecommendAnchor> anchors;

        AnchorAdapter(List<RecommendAnchor> anchors) {
            this.anchors = anchors;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each item is built in code: a 64dp square avatar above a checkbox whose text is the
            // nickname.
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            int size = DensityUtil.dp(64f);
            item.addView(new PhotoView(parent.getContext()), new LinearLayout.LayoutParams(size, size));
            item.addView(new CheckBox(parent.getContext()));
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RecommendAnchor anchor = anchors.get(position);
            ViewGroup item = (ViewGroup) holder.itemView;
            ((PhotoView) item.getChildAt(0)).setImage(anchor.getHeadImg());
            CheckBox check = (CheckBox) item.getChildAt(1);
            // The old listener is removed before setChecked; otherwise binding a recycled item
            // would fire the previous anchor's listener and overwrite that anchor's selection.
            check.setOnCheckedChangeListener(null);
            check.setText(anchor.getNickname());
            check.setChecked(anchor.isSelected());
            // The new listener writes back into this position's anchor, so the checked state
            // survives scrolling and is what followPicked reads.
            check.setOnCheckedChangeListener((button, checked) -> anchor.setSelected(checked));
        }

        @Override
        public int getItemCount() {
            return anchors.size();
        }
    }
}
