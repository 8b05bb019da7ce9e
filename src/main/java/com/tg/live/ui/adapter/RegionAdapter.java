/*
 * Shows region names with a status marker visible only on the selected one, and reports taps to a
 * listener by position. The names and the selection arrive together through setData, which redraws
 * the whole list. setData must run before the adapter is used, because getItemCount and binding
 * read both fields.
 */
package com.tg.live.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;

import java.util.List;

public class RegionAdapter extends RecyclerView.Adapter {

    private OnRegionClickListener itemClickListener;
    private List<String> regions;
    private String selectedRegion;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params declared on the item layout's root are not
        // applied.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region, null);
        return new RegionViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RegionViewHolder regionViewHolder = (RegionViewHolder) holder;
        regionViewHolder.nameView.setText(regions.get(position));
        // The selection is matched by string equality, for example "Asia" against "Asia".
        // INVISIBLE keeps the marker's space in the row, unlike GONE.
        int visibility = selectedRegion.equals(regions.get(position)) ? View.VISIBLE : View.INVISIBLE;
        regionViewHolder.statusView.setVisibility(visibility);
        regionViewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // Reports the position captured at bind time, not the holder's position when the
                // tap happens.
                itemClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    public void setListener(OnRegionClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setData(List<String> regions, String selectedRegion) {
        this.regions = regions;
        this.selectedRegion = selectedRegion;
        notifyDataSetChanged();
    }

    private class RegionViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView statusView;

        RegionViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            statusView = itemView.findViewById(R.id.status);
        }
    }

    public interface OnRegionClickListener {
        void onClick(int pos);
    }
}
