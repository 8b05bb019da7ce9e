/*
 * Shows sign-in prizes in a quick-adapter list with the row layout fixed to item_sign_prize. Each
 * Task fills in the prize picture and its name, and no click handling is set here.
 */
package com.tg.live.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drip.live.R;
import com.tg.live.entity.mytask.Task;
import com.tg.live.ui.view.PhotoView;

import java.util.List;

/**
 * The prizes of the sign-in task: each task's picture and name.
 */
public class SignPrizeAdapter extends BaseQuickAdapter<Task, BaseViewHolder> {

    public SignPrizeAdapter(List<Task> data) {
        super(R.layout.item_sign_prize, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Task task) {
        holder.<PhotoView>getView(R.id.iv_prize).setImage(task.getPicUrl());
        holder.setText(R.id.tv_prize_name, task.getSzName());
    }
}
