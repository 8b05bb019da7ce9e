/*
 * Builds one row per Task. onCreateViewHolder creates one click handler per holder and shares it
 * between the state button and the prize icon, so the listener tells them apart by the view it
 * receives. State 1 means claimable, 2 means claimed, and any other value means in progress, shown
 * as current/total counts. Only state 1 leaves the button enabled.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.base.ClickListener;
import com.tg.live.entity.mytask.Task;
import com.tg.live.ui.view.PhotoView;

import java.util.List;

/**
 * Room tasks: icon, name, detail and a state button (progress while running, claim once done,
 * claimed after). The sign-in task (small type 23) also has a prize preview icon. Clicks on the
 * state button or that icon go to the listener with the row.
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskHolder> {

    private final Context context;
    private final List<Task> tasks;
    private ClickListener listener;

    public TaskAdapter(Context context, List<Task> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    public void setOnItemClickListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TaskHolder holder = new TaskHolder(LayoutInflater.from(context).inflate(R.layout.item_task, parent, false));
        View.OnClickListener click = v -> {
            // The position is read when the click happens rather than captured at bind, so it
            // stays correct after inserts or removals. NO_POSITION, seen while a row is being
            // removed or before layout, is ignored.
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) listener.onClick(v, pos);
        };
        holder.state.setOnClickListener(click);
        holder.signPrize.setOnClickListener(click);
        return holder;
    }

    @Override
    public void onBindViewHolder(TaskHolder holder, int position) {
        Task task = tasks.get(position);
        holder.icon.setImage(task.getPicUrl());
        holder.name.setText(task.getSzName());
        holder.detail.setText(task.getDetail_1());
        // Visibility is set on every bind because holders are recycled between the sign-in task
        // and other tasks.
        holder.signPrize.setVisibility(task.getSmallType() == 23 ? View.VISIBLE : View.GONE);
        if (task.getState() == 1) {
            holder.state.setText(R.string.task_receive);
        } else if (task.getState() == 2) {
            holder.state.setText(R.string.task_received);
        } else {
            // For example, 2 of 5 events done shows "2/5".
            holder.state.setText(task.getCurrentEventCount() + "/" + task.getEventCount());
        }
        // A disabled view does not deliver clicks, so the listener hears from the state button
        // only for claimable tasks. The prize icon stays clickable.
        holder.state.setEnabled(task.getState() == 1);
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    static class TaskHolder extends RecyclerView.ViewHolder {
        PhotoView icon;
        TextView name;
        TextView detail;
        TextView state;
        View signPrize;

        TaskHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_task_icon);
            name = itemView.findViewById(R.id.tv_task_name);
            detail = itemView.findViewById(R.id.tv_task_detail);
            state = itemView.findViewById(R.id.tv_state);
            signPrize = itemView.findViewById(R.id.item_sign_iv);
        }
    }
}
