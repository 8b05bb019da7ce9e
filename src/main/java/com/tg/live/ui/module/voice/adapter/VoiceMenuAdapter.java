/*
 * Shows a list of menu labels, one per row, through the base recycler adapter.
 */
package com.tg.live.ui.module.voice.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.zalveren.album.BaseRecyclerAdapter;

import java.util.List;

/**
 * The rows of a voice seat's action menu, one label each.
 */
public class VoiceMenuAdapter extends BaseRecyclerAdapter {

    /**
     * Items must be Strings, because onBindViewHolder casts each one.
     */
    public VoiceMenuAdapter(List<String> labels) {
        super(labels);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_voice_menu, parent, false)) {
        };
        setupViewHolder(parent, holder);
        return holder;
    }

    /**
     * The inflated item_voice_menu root is cast to TextView, so that layout's root must be a
     * TextView.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText((String) items.get(position));
    }
}
