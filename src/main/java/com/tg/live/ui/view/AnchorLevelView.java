/*
 * Both setters end in setLevel, which sets visibility before the text and background;
 * setAnchorLevel always passes false, so it always gets the regular background.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.drip.live.R;

/**
 * Anchor star level badge ("Lv5"); hidden for level 0 or below. Voice anchors get their own
 * badge colour.
 */
public class AnchorLevelView extends AppCompatTextView {

    public AnchorLevelView(Context context) {
        this(context, null);
    }

    public AnchorLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        // The size is 10 in scaled pixels, the default unit of setTextSize(float).
        setTextSize(10);
    }

    public void setAnchorLevel(int level) {
        setLevel(level, false);
    }

    public void setLevel(int level, boolean voiceAnchor) {
        // Zero and negative levels return early, so an earlier level's text and background stay
        // set but hidden until a positive level overwrites them.
        if (level <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setText("Lv" + level);
        setBackgroundResource(voiceAnchor ? R.drawable.voice_anchor_level_bg : R.drawable.anchor_level_bg);
    }
}
