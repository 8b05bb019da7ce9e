/*
 * onCreateView decides once whether the current user is the room's anchor. It then observes
 * WishManager's wish list with the view lifecycle and rebuilds both the wishes field and the
 * adapter's rows on each change. Only the anchor sees the add button and can tap rows. Both go
 * through openEditor, which opens WishAddDF with the chosen wish, or null for a new one, and
 * closes this list.
 */
package com.tg.live.ui.df;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.Gift;
import com.tg.live.entity.WishData;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.LiveGiftManager;
import com.tg.live.manager.WishManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchor's wish list: each wanted gift with how many have come in. The anchor adds a wish or
 * taps one to edit it.
 */
public class WishDF extends BaseDialogFragment {

    private final List<WishData> wishes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.wish_df, container, false);
        // Computed only at view creation, so a later change of anchor shows only after the dialog
        // is reopened.
        boolean isAnchor = WishManager.getInstance().getAnchorIdx() == AppHolder.getInstance().getUserIdx();
        ListView listView = root.findViewById(R.id.content_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        Button addButton = root.findViewById(R.id.wish_add);
        addButton.setText(R.string.wish_add);
        addButton.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
        addButton.setOnClickListener(v -> openEditor(null));
        if (isAnchor) {
            listView.setOnItemClickListener((parent, view, position, id) -> openEditor(wishes.get(position)));
        }
        WishManager.getInstance().getWishListLive().observe(getViewLifecycleOwner(), list -> {
            // Both lists are cleared and refilled together in the same order, so a tapped position
            // maps to its WishData; a null list leaves both empty.
            wishes.clear();
            adapter.clear();
            if (list == null) return;
            wishes.addAll(list);
            for (WishData wish : list) {
                // A wish for gift 5 with 3 of 10 received reads as that gift's name, two spaces
                // and "3/10"; an unknown gift shows an empty name.
                adapter.add(giftName(wish.giftindex) + "  " + wish.recvnum + "/" + wish.giftnum);
            }
        });
        return root;
    }

    /** Voice rooms (type 2) look gifts up in GiftManager, live rooms in LiveGiftManager. */
    private static String giftName(int giftId) {
        Gift gift = WishManager.getInstance().getRoomType() == 2
                ? GiftManager.getInstance().findGiftById(giftId)
                : LiveGiftManager.getInstance().getGiftById(giftId);
        return gift == null ? "" : gift.getName();
    }

    private void openEditor(WishData wish) {
        new WishAddDF(wish).showDialog(getParentFragmentManager());
        dismissSafely();
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowSize(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
