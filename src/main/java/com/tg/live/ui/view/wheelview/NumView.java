/*
 * Shows a count as "x" followed by the number and scales it from 1.8 times size down to normal
 * over 300 ms. It tells its listener when the shrink ends.
 */
package com.tg.live.ui.view.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A gift combo count ("x12") that pops in large and settles, then tells its listener.
 */
public class NumView extends AppCompatTextView {

    private NumAnimationListener listener;

    public NumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.parseColor("#ffe14d"));
        setTypeface(Typeface.DEFAULT_BOLD, Typeface.ITALIC);
    }

    public void setOnAnimatorListener(NumAnimationListener listener) {
        this.listener = listener;
    }

    public void setNum(int num) {
        setText("x" + num);
        setVisibility(VISIBLE);
        // Cancelling restarts the pop for each new number. A cancelled animation skips its end
        // action, so in a quick run the listener hears only of the last one.
        animate().cancel();
        setScaleX(1.8f);
        setScaleY(1.8f);
        animate().scaleX(1f).scaleY(1f).setDuration(300).withEndAction(() -> {
            if (listener != null) listener.onNumAnimationEnd();
        }).start();
    }

    public interface NumAnimationListener {
        void onNumAnimationEnd();
    }
}
