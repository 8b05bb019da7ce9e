/*
 * Lists past search terms. Tapping one hides the soft keyboard and then posts an EventSearch on
 * the default EventBus with the adapter's mode and the tapped term. Because the mode is passed in
 * at construction, the same adapter can drive different search modes.
 */
package com.tg.live.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.entity.event.EventSearch;
import com.tg.live.util.KeyboardUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter {

    private List<String> histories;
    private EventSearch.MODE mode;
    private Context context;

    public SearchHistoryAdapter(List<String> histories, EventSearch.MODE mode) {
        this.histories = histories;
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the keyboard call in the click handler, which casts it to an Activity.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder userHolder = (HistoryViewHolder) holder;
        final String temp = histories.get(position);
        userHolder.textView.setText(temp);
        userHolder.container.setOnClickListener(v -> {
            // The cast assumes the inflating context is an Activity. Any exception from the cast
            // or from hiding the keyboard is printed and swallowed, so the search event below is
            // still posted.
            try {
                KeyboardUtil.hideKeyboard((Activity) context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventBus.getDefault().post(new EventSearch(mode, temp));
        });
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    private class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        ViewGroup container;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            // This id comes from butterknife's R class rather than the app's R, while the
            // container id below comes from the app's R.
            textView = itemView.findViewById(butterknife.R.id.text);
            container = itemView.findViewById(R.id.view);
        }
    }
}
