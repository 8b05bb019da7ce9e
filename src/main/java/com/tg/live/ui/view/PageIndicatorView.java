/*
 * init rebuilds the row from scratch: clear drops the old dots, then count oval 6dp dots are added
 * with 3dp margins on each side, and setCurrentItem colours them. Every selection recolours each
 * dot's own GradientDrawable: white for the current dot, translucent white for the others.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tg.live.util.DensityUtil;

/**
 * A row of dots, one per page, with the current page's dot highlighted. Positions past the last
 * page wrap round, as in an endless carousel.
 */
public class PageIndicatorView extends LinearLayout {
    private int current = -1;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void init(int count, int selected) {
        clear();
        int size = DensityUtil.dp(6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size / 2;
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            addView(dot, params);
        }
        setCurrentItem(selected);
    }

    public void setCurrentItem(int position) {
        int count = getChildCount();
        // With no dots (init not called, or a count of 0) there is nothing to colour, so current
        // is left as it was.
        if (count == 0) {
            return;
        }
        // The modulo maps a carousel position onto a dot: with 5 dots, position 7 lights dot 2.
        current = position % count;
        for (int i = 0; i < count; i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == current ? Color.WHITE : 0x66FFFFFF);
        }
    }

    public void clear() {
        removeAllViews();
        current = -1;
    }
}
