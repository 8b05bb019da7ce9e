/*
 * Lets the user pick a wish's gift from a gift panel shown as a bottom sheet. onCreateView builds
 * a GiftView and marks the wish's current gift when wishData is set. It fills the panel from one
 * of two gift managers, chosen by WishManager's room type, and sends each tap to selectListener
 * before dismissing. The listener is read when the tap happens, so setSelectListener can be called
 * any time before then.
 */
package com.tg.live.ui.df;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.WishData;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.LiveGiftManager;
import com.tg.live.manager.WishManager;
import com.tg.live.ui.view.GiftView;

/**
 * Picks the gift of a wish from the room's gift panel (voice rooms' gifts in a voice room, the
 * live room's otherwise); the picked gift goes to the select listener and the dialog closes.
 */
public class WishGiftDF extends BaseDialogFragment {
    private final WishData wishData;
    private GiftView.GiftClickListener selectListener;

    public WishGiftDF() {
        // The no-argument constructor leaves wishData null, so no gift is pre-marked in the panel.
        this(null);
    }

    public WishGiftDF(WishData wishData) {
        this.wishData = wishData;
    }

    public void setSelectListener(GiftView.GiftClickListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GiftView giftView = new GiftView(inflater.getContext(), null);
        if (wishData != null) {
            giftView.setWishGiftId(wishData.giftindex);
        }
        // Room type 2 takes tabs and map from GiftManager and passes mode 2 to the panel; every
        // other value uses LiveGiftManager with mode 1.
        if (WishManager.getInstance().getRoomType() == 2) {
            giftView.setData(GiftManager.getInstance().getGiftTabs(), GiftManager.getInstance().getGiftTabMap(), 2);
        } else {
            giftView.setData(LiveGiftManager.getInstance().getGiftTabs(), LiveGiftManager.getInstance().getGiftTabMap(), 1);
        }
        // The dialog closes on every tap whether or not a listener was set, so without a listener
        // the pick is dropped.
        giftView.setGiftItemClickListener(gift -> {
            if (selectListener != null) {
                selectListener.onClick(gift);
            }
            dismissSafely();
        });
        return giftView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on every start, after super.onStart: the sheet spans the full width, is only as
        // tall as the panel, and sits at the bottom.
        setWindowSize(Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
