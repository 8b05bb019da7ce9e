package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A cover over part of the home screen that a guest taps instead of the views below it; the tap
 * goes to the pre-click listener (which asks the guest to log in).
 */
public class GuestClickView extends View {

    public interface OnPreClickListener {
        void onPreClick();
    }

    private OnPreClickListener preClickListener;

    public GuestClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view takes every tap, so views below it get none; without a listener the tap is
        // simply swallowed.
        setOnClickListener(v -> {
            if (preClickListener != null) {
                preClickListener.onPreClick();
            }
        });
    }

    public void setOnPreClickListener(OnPreClickListener listener) {
        this.preClickListener = listener;
    }

    /**
     * True until a listener is set, so callers can tell whether it still needs one.
     */
    public boolean getListenerStatueIsNull() {
        return preClickListener == null;
    }
}
