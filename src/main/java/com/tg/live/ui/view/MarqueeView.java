/*
 * A ViewFlipper fed from a list: startWithList stops any flipping, removes the old children and
 * adds one white 12sp single-line view per line. It then flips every 3000 ms with the platform
 * fades, but only when there are at least two lines.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows lines of text one after another, fading to the next every three seconds.
 */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void startWithList(List<String> lines) {
        stop();
        removeAllViews();
        for (String line : lines) {
            TextView text = new TextView(getContext());
            text.setText(line);
            text.setSingleLine();
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setTextColor(0xffffffff);
            text.setTextSize(12);
            addView(text);
        }
        // A single line has nothing to flip to, and an empty list leaves the view blank and still.
        if (lines.size() > 1) {
            startFlipping();
        }
    }

    public void stop() {
        stopFlipping();
    }
}
