/*
 * Runs a three-step countdown on a text view. start cancels any running animation, resets the
 * count and calls next. next shows the current number, then animates it from half size and full
 * opacity to 1.5x and transparent over one second, and its end action calls next again. When the
 * count reaches zero, the listener fires once.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.tg.live.anim.ActionCallback;

/**
 * Counts down 3, 2, 1 with each number growing in and fading, then tells its listener.
 */
public class CountAnimatorView extends AppCompatTextView {

    private static final int FROM = 3;
    private ActionCallback listener;
    private int count;

    public CountAnimatorView(Context context) {
        this(context, null);
    }

    public CountAnimatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(80);
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    /**
     * Cancelling first means a second start restarts from 3 instead of running two chains at once.
     * A cancelled animation does not run its end action, so stop also means the listener never
     * fires.
     */
    public void start() {
        stop();
        count = FROM;
        next();
    }

    private void next() {
        if (count == 0) {
            if (listener != null) listener.onAction();
            return;
        }
        // The post-decrement shows the value before lowering it, so 3, 2 and 1 are shown, and the
        // call after 1 finds zero.
        setText(String.valueOf(count--));
        setScaleX(0.5f);
        setScaleY(0.5f);
        setAlpha(1f);
        animate().scaleX(1.5f).scaleY(1.5f).alpha(0f).setDuration(1000).withEndAction(this::next).start();
    }

    public void stop() {
        animate().cancel();
    }
}
