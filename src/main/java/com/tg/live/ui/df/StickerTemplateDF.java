/*
 * onCreateView shows the stickers from StickerDataManager in a four-column grid through
 * StickerAdapter, whose item click reports the position back here. select turns that position's
 * sticker into a stored id and a posted event, then closes the dialog. onStart uses the base
 * class's bottom placement.
 */
package com.tg.live.ui.df;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.base.BindingListAdapter;
import com.tg.live.databinding.ItemStickerTemplateBinding;
import com.tg.live.databinding.TitleRecyclerBinding;
import com.tg.live.entity.StickerData;
import com.tg.live.entity.StickerDataManager;
import com.tg.live.entity.StickerEvent;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.KeyValueStore;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchor picks a sticker background; it is kept per user under "sticker_id_bg" and the room
 * shows the sticker through StickerEvent type 1.
 */
public class StickerTemplateDF extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TitleRecyclerBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sticker_template, container, false);
        List<StickerData> stickers = StickerDataManager.getInstance().getStickerDataList();
        // A null list from the manager becomes an empty grid.
        StickerAdapter adapter = new StickerAdapter(stickers == null ? new ArrayList<>() : stickers);
        adapter.setItemListener((v, pos) -> select(adapter.sticker(pos)));
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.recyclerView.setAdapter(adapter);
        return binding.getRoot();
    }

    private void select(StickerData sticker) {
        // The key is the user id with the suffix appended, so user 1234 stores under
        // "1234sticker_id_bg" and each account on the device keeps its own choice.
        KeyValueStore.putInt(AppHolder.getInstance().getUserIdx() + "sticker_id_bg", sticker.getId());
        // Subscribers get the same id with type 1, so the room can switch the sticker at once
        // without reading the store.
        EventBus.getDefault().post(new StickerEvent(sticker.getId(), 1));
        dismissSafely();
    }

    @Override
    public void onStart() {
        super.onStart();
        showAtBottom();
    }

    private static class StickerAdapter extends BindingListAdapter<StickerData, ItemStickerTemplateBinding> {

        StickerAdapter(List<StickerData> stickers) {
            super(stickers, R.layout.item_sticker_template);
        }

        StickerData sticker(int position) {
            return (StickerData) items.get(position);
        }

        @Override
        protected void bindItem(ItemStickerTemplateBinding binding, StickerData sticker, int position) {
            PhotoView image = binding.getRoot().findViewById(R.id.iv_sticker);
            image.setImage(sticker.getPic());
            // The position is the one captured at bind time; nothing in this dialog changes the
            // list after creation, so it still indexes the same sticker.
            binding.getRoot().setOnClickListener(v -> itemListener.onClick(v, position));
        }
    }
}
