package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The home list's scroll, whose head holds the playing anchor preview: it reports when scrolling
 * starts and, once it has been still for a moment, when it stops.
 */
public class HeadScrollLayout extends NestedScrollView {

    public interface OnHeadScrollCallback {
        void onHeadScroll(boolean scrolling);
    }

    private static final long STOP_DELAY = 100L;
    private OnHeadScrollCallback callback;
    private boolean scrolling;
    /**
     * Resets the flag so the next scroll reports a start again.
     */
    private final Runnable stopCheck = () -> {
        scrolling = false;
        if (callback != null) {
            callback.onHeadScroll(false);
        }
    };

    public HeadScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeadScrollCallback(OnHeadScrollCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The start is reported only once per scroll, not on every change.
        if (!scrolling) {
            scrolling = true;
            if (callback != null) {
                callback.onHeadScroll(true);
            }
        }
        // Every change pushes the stop back, so the stop comes 100 ms after the last change,
        // including the last fling frame.
        removeCallbacks(stopCheck);
        postDelayed(stopCheck, STOP_DELAY);
    }
}
