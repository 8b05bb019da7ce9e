package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Root of the voice room screen: a sideways swipe slides the room's layer off to the right to clear
 * the screen, and a swipe back to the left brings it in again.
 */
public class VoiceHorizontalSlideLayout extends FrameLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean cleared;

    public VoiceHorizontalSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // onTouchEvent measures from this down point, so this view relies on seeing the
                // DOWN here.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Takes over only a mostly sideways drag in the direction that changes the state.
                return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) * 2
                        && (dx > 0) != cleared;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the first child slides.
        View layer = getChildAt(0);
        if (layer == null) {
            return false;
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float start = cleared ? getWidth() : 0;
                // The drag starts from the current state and is clamped to 0..width. For example,
                // when cleared with width 1000, dx -300 gives 700.
                layer.setTranslationX(Math.max(0, Math.min(getWidth(), start + dx)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag past a third of the width changes the state; a shorter one springs back.
                if (Math.abs(dx) > getWidth() / 3f) {
                    cleared = dx > 0;
                }
                // Settles at fully in or fully out over 200 ms.
                layer.animate().translationX(cleared ? getWidth() : 0).setDuration(200).start();
                return true;
            default:
                return false;
        }
    }
}
