/*
 * Builds a full-width panel pinned to the bottom of the screen. Every entry first closes the panel
 * and then acts. Five of the entries post an EventLiveAction with a fixed action code on the
 * default EventBus, and whichever room screen subscribes carries the action out. The guard entry
 * instead clicks the activity's guard_seat view, if there is one. The constructor wires the
 * clicks, and onCreate then places the window.
 */
package com.tg.live.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.drip.live.R;
import com.tg.live.entity.event.EventLiveAction;

import org.greenrobot.eventbus.EventBus;

/**
 * The live room's "more" panel: font size, gift effects on/off, beauty, stickers and wishes are
 * posted as EventLiveAction for the room to carry out; the guard entry, shown only for anchors who
 * can be guarded, opens the room's guard seat.
 */
public class LiveMoreDialog extends Dialog {

    private final Activity activity;

    public LiveMoreDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_live_more);
        setCanceledOnTouchOutside(true);
        bindAction(R.id.tv_font_size, EventLiveAction.SWITCH_FONTSIZE);
        bindAction(R.id.tv_gift_effect, EventLiveAction.SWITCH_GIFT);
        bindAction(R.id.tv_beauty, EventLiveAction.SWITCH_BEAUTY);
        bindAction(R.id.tv_sticker, EventLiveAction.SWITCH_STICKER);
        bindAction(R.id.tv_wish, EventLiveAction.SWITCH_SWISH);
        // The seat is looked up in the host activity at click time, not in the dialog, so a layout
        // without guard_seat gets only the dismiss.
        findViewById(R.id.tv_guard).setOnClickListener(v -> {
            dismiss();
            View guardSeat = activity.findViewById(R.id.guard_seat);
            if (guardSeat != null) guardSeat.performClick();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // This runs when the dialog is first shown, and window gravity and size must be set
            // then for the panel to sit at the bottom across the full width.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setGuardVisible(boolean visible) {
        findViewById(R.id.tv_guard).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Each click builds a fresh event, so no two posts share one object, and the lambda captures
     * each button's own action code.
     */
    private void bindAction(int viewId, int action) {
        findViewById(viewId).setOnClickListener(v -> {
            EventLiveAction event = new EventLiveAction();
            event.setAction(action);
            EventBus.getDefault().post(event);
            dismiss();
        });
    }
}
