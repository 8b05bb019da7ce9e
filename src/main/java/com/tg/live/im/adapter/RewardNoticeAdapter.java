/*
 * Binds a list of reward notices to RecyclerView rows built from the chat row layout. Each row
 * hides the unread badge and the take button, then shows a fixed title, the notice text and a
 * relative time. The adapter reads the caller's list directly on every bind and count, so changes
 * to that list show only after the adapter is notified.
 */
package com.tg.live.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.databinding.ChatBase;
import com.tg.live.im.entity.RewardNotice;
import com.tg.live.util.DateUtils;

import java.util.List;

/**
 * Reward notices as text rows: the content and when it came.
 */
public class RewardNoticeAdapter extends RecyclerView.Adapter<RewardNoticeAdapter.Holder> {

    private final Context context;
    private final List<RewardNotice> notices;

    public RewardNoticeAdapter(Context context, List<RewardNotice> notices) {
        this.context = context;
        this.notices = notices;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses one layout, so viewType is ignored; attachToParent is false because
        // RecyclerView attaches the view itself.
        return new Holder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_im_reward_message, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RewardNotice notice = notices.get(position);
        ChatBase binding = holder.binding;
        // These two views are hidden on every bind rather than once, so a recycled holder never
        // shows them.
        binding.unreadView.setVisibility(View.GONE);
        binding.takeButton.setVisibility(View.GONE);
        binding.titleView.setText(R.string.reward_message);
        binding.chatText.setText(notice.getContent());
        // The stored time goes through DateUtils for a relative label, so the text depends on when
        // the row is bound.
        binding.chatTimeView.setText(DateUtils.formatRelativeTime(context, notice.getTime()));
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ChatBase binding;

        Holder(ChatBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
