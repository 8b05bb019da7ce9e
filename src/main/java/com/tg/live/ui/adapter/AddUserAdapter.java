/*
 * Binds a list of AddUserInfo entries into item_text_image rows that show the user text, and
 * forwards taps to an optional IndexCallback. A tap on the delete view reports onRemoved, and a
 * tap anywhere else on the row reports onSelected, both with the row position.
 */
package com.tg.live.ui.adapter;

import android.view.View;

import com.drip.live.R;
import com.tg.live.anim.IndexCallback;
import com.tg.live.base.BindingListAdapter;
import com.tg.live.databinding.TextImageItemBinding;
import com.tg.live.entity.AddUserInfo;

import java.util.List;

public class AddUserAdapter extends BindingListAdapter<AddUserInfo, TextImageItemBinding> {

    /**
     * May stay null, and the click handlers then ignore taps.
     */
    private IndexCallback itemActionListener;

    public AddUserAdapter(List<AddUserInfo> list) {
        super(list, R.layout.item_text_image);
    }

    @Override
    protected void bindItem(TextImageItemBinding bind, AddUserInfo data, int position) {
        bind.userText.setText(data.getUser());
        // Both lambdas capture the position from this bind, so the callback receives the index the
        // row had when it was last bound.
        bind.deleteView.setOnClickListener(v -> onDeleteClick(position, v));
        bind.getRoot().setOnClickListener(v -> onSelectClick(position, v));
    }

    private void onDeleteClick(int position, View v) {
        if (itemActionListener != null) itemActionListener.onRemoved(position);
    }

    private void onSelectClick(int position, View v) {
        if (itemActionListener != null) itemActionListener.onSelected(position);
    }

    public void setItemActionListener(IndexCallback listener) {
        this.itemActionListener = listener;
    }
}
