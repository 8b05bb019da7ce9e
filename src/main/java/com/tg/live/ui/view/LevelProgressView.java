package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal bar of how far a level has come, in percent (0 to 100).
 */
public class LevelProgressView extends ProgressBar {

    public LevelProgressView(Context context, AttributeSet attrs) {
        // The horizontal style is the default so this draws as a bar, not a spinner; with max 100,
        // progress is a percent.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
