package com.zalveren.album;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over items; a row click goes to the item click listener with the row's item and
 * current position.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List items;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(List items) {
        // items is never null after construction: a null list becomes an empty one.
        this.items = items == null ? new ArrayList() : items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Hooks the row click up to the item click listener; called once per created holder.
     */
    protected void setupViewHolder(ViewGroup parent, RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not bind time, so a moved row reports where it
            // is now. NO_POSITION, while a change is pending, is skipped.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(parent, v, items.get(position), position);
            }
        });
    }

    public <T> void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }
}
