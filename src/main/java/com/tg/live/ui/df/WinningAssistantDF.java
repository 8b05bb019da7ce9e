/*
 * Reuses WinMultipleDF whole and only narrows select to the wins whose sender is the current user.
 */
package com.tg.live.ui.df;

import com.tg.live.AppHolder;
import com.tg.live.entity.LuckyWin;
import com.tg.live.entity.event.EventDismissWindow;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The current user's own big lucky-gift wins in this room.
 */
public class WinningAssistantDF extends WinMultipleDF {

    public static WinningAssistantDF newInstance() {
        return new WinningAssistantDF();
    }

    @Override
    protected List<LuckyWin> select(List<LuckyWin> wins) {
        List<LuckyWin> mine = new ArrayList<>();
        // Unlike the base, a null list becomes an empty one, so the dialog simply shows no rows.
        if (wins == null) return mine;
        int me = AppHolder.getInstance().getUserIdx();
        for (LuckyWin win : wins) {
            // For example, with user id 1234 only wins with fromUserIdx 1234 are kept, in the
            // order received.
            if (win.getFromUserIdx() == me) mine.add(win);
        }
        return mine;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDismissWindow event) {
        super.onEvent(event);
    }
}
