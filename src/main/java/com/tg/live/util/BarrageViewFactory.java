/*
 * Picks and inflates a layout class for each barrage item and wires it to a shared listener. The
 * constructor wraps the room's OnBarrageClickListener in one BarrageListener that every created
 * view reports to, renaming each call on the way. createView tests the item's class first, then
 * its message type, then its type, and the first match wins.
 */
package com.tg.live.util;

import android.content.Context;
import android.view.LayoutInflater;

import com.drip.live.R;
import com.tg.barrageview.BarrageData;
import com.tg.barrageview.BarrageViewCreator;
import com.tg.barrageview.BaseBarrageLayout;
import com.tg.live.entity.Barrage;
import com.tg.live.entity.GuardBarrage;
import com.tg.live.ui.view.BarrageAdLayout;
import com.tg.live.ui.view.BarrageBigGiftWinLayout;
import com.tg.live.ui.view.BarrageChatLayout;
import com.tg.live.ui.view.BarrageGuardLayout;
import com.tg.live.ui.view.BarrageTransferLayout;
import com.tg.live.ui.view.BarrageVoiceGuardLayout;
import com.tg.live.ui.view.BarrageWinLayout;

/**
 * Makes the view of each barrage from its kind, and passes the taps on barrage views to the room.
 */
public class BarrageViewFactory implements BarrageViewCreator {

    /** What a barrage view reports. */
    public interface BarrageListener {
        /**
         * Forwarded to onBarrageUserClick.
         */
        void onBarrageClick(Barrage barrage);

        /**
         * Forwarded to onBarrageTransferClick.
         */
        void onBarrageTransfer(Barrage barrage);

        /**
         * Forwarded to onBarrageLinkClick.
         */
        void onBarrageAction(Barrage barrage);
    }

    /** What the room does about taps on barrages. */
    public interface OnBarrageClickListener {
        void onBarrageUserClick(Barrage barrage);

        void onBarrageTransferClick(Barrage barrage);

        void onBarrageLinkClick(Barrage barrage);
    }

    /**
     * A single instance serves every view this factory makes, so they all reach the same room
     * listener.
     */
    private final BarrageListener barrageListener;

    public BarrageViewFactory(OnBarrageClickListener clickListener) {
        barrageListener = new BarrageListener() {
            @Override
            public void onBarrageClick(Barrage barrage) {
                clickListener.onBarrageUserClick(barrage);
            }

            @Override
            public void onBarrageTransfer(Barrage barrage) {
                clickListener.onBarrageTransferClick(barrage);
            }

            @Override
            public void onBarrageAction(Barrage barrage) {
                clickListener.onBarrageLinkClick(barrage);
            }
        };
    }

    /**
     * A guard purchase, an ad (the other barrage item that is no Barrage), a voice room guard
     * (msgtype 12), a gift or game win (types 2, 4 and 11), a room transfer (type 3), a gift (type
     * 5) or else a chat.
     */
    @Override
    public BaseBarrageLayout createView(Context context, BarrageData barrage) {
        // This test comes first, so a GuardBarrage becomes a guard view whatever its other fields
        // say.
        if (barrage instanceof GuardBarrage) {
            BarrageGuardLayout layout = inflate(context, R.layout.barrage_guard_layout);
            layout.setOnBarrageListener(barrageListener);
            return layout;
        }
        // Every item past this test is a Barrage, which makes the casts below hold.
        if (!(barrage instanceof Barrage)) {
            BarrageAdLayout layout = inflate(context, R.layout.barrage_ad_layout);
            layout.setOnBarrageListener(barrageListener);
            return layout;
        }
        // msgType is checked before type, so a msgType 12 barrage gets the voice guard view even
        // when its type is 2, 3, 4, 5 or 11.
        if (((Barrage) barrage).getMsgType() == 12) {
            BarrageVoiceGuardLayout layout = inflate(context, R.layout.barrage_voice_guard_layout);
            layout.setOnBarrageListener(barrageListener);
            return layout;
        }
        // Any type outside 2, 3, 4, 5 and 11, including unknown ones, falls through to the chat
        // view.
        switch (barrage.getType()) {
            case 2:
            case 4:
            case 11: {
                BarrageWinLayout layout = inflate(context, R.layout.barrage_win_layout);
                layout.setOnBarrageListener(barrageListener);
                return layout;
            }
            case 3: {
                BarrageTransferLayout layout = inflate(context, R.layout.barrage_transfer_layout);
                layout.setOnBarrageListener(barrageListener);
                return layout;
            }
            case 5: {
                BarrageBigGiftWinLayout layout = inflate(context, R.layout.barrage_big_gift_win_layout);
                layout.setOnBarrageListener(barrageListener);
                return layout;
            }
            default: {
                BarrageChatLayout layout = inflate(context, R.layout.barrage_chat_layout);
                layout.setOnBarrageListener(barrageListener);
                return layout;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends BaseBarrageLayout> T inflate(Context context, int layoutId) {
        // The layout is inflated without a parent, so the root's layout_ attributes are dropped. T
        // is inferred from the variable the result is assigned to, and a layout whose root is
        // another class throws ClassCastException at that assignment.
        return (T) LayoutInflater.from(context).inflate(layoutId, null);
    }
}
