/*
 * Binds a list of system notices to RecyclerView rows. Each row hides the image area and the
 * unread badge, then shows the notice's system name as its title, its text and a relative time.
 * The caller's list is read directly on each bind and count, so changes to it show only after the
 * adapter is notified.
 */
package com.tg.live.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.databinding.ImageFontBase;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.util.DateUtils;

import java.util.List;

/**
 * System notices as text rows: the sender's name, the content and when it came.
 */
public class SystemNoticeAdapter extends RecyclerView.Adapter<SystemNoticeAdapter.Holder> {

    private final Context context;
    private final List<SystemNotice> notices;

    public SystemNoticeAdapter(Context context, List<SystemNotice> notices) {
        this.context = context;
        this.notices = notices;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves all positions, so viewType is not used; the view is not attached here
        // because RecyclerView does that itself.
        return new Holder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_im_system_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SystemNotice notice = notices.get(position);
        ImageFontBase binding = holder.binding;
        // Visibility is reset on each bind, not only at creation, so a reused holder keeps both
        // views hidden.
        binding.imageFontLayout.setVisibility(View.GONE);
        binding.tvUnread.setVisibility(View.GONE);
        binding.tvTitle.setText(notice.getSystemName());
        binding.chatTv.setText(notice.getContent());
        // DateUtils formats the time saved with the notice relative to the moment the row is
        // bound.
        binding.tvChatTime.setText(DateUtils.formatRelativeTime(context, notice.getTime()));
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageFontBase binding;

        Holder(ImageFontBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
