/*
 * The constructor builds a padded SeekBar as the popup's whole content and maps its 0-based
 * progress onto sizes by adding MIN_SIZE. Subclasses receive each size the user drags to through
 * onFontSizeChanged. setFontSize moves the bar to a stored size without calling back, and show
 * places the popup along the bottom of the given parent.
 */
package com.tg.live.ui.df;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.tg.live.util.DensityUtil;

/**
 * A slider over the room for the chat text size, from MIN_SIZE to MAX_SIZE sp; the caller keeps
 * and applies each size picked.
 */
public abstract class FontAdjustPopup extends PopupWindow {

    private static final int MIN_SIZE = 12;
    private static final int MAX_SIZE = 20;

    private final SeekBar seekBar;

    public FontAdjustPopup(Context context) {
        super(context);
        seekBar = new SeekBar(context);
        // Progress runs from 0 to 8, one step per sp from 12 to 20.
        seekBar.setMax(MAX_SIZE - MIN_SIZE);
        int padding = DensityUtil.dp2px(20);
        seekBar.setPadding(padding, padding, padding, padding);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    onFontSizeChanged(MIN_SIZE + progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        setContentView(seekBar);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The background drawable together with outside touchability lets a tap outside dismiss
        // the popup.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public abstract void onFontSizeChanged(int size);

    public void setFontSize(int size) {
        // Clamped into range: 16 gives progress 4; 25 is cut to 20 and gives 8; 10 gives -2 and is
        // raised to 0.
        seekBar.setProgress(Math.max(0, Math.min(MAX_SIZE, size) - MIN_SIZE));
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
