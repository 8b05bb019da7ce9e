/*
 * Whenever the size changes, sets a horizontal linear gradient as the text paint's shader, running
 * from x 0 to the view's width. With no stop positions given, the seven colours are spread at
 * equal steps.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text drawn in rainbow colours running across the view's width.
 */
public class RoundRainbowTextView extends AppCompatTextView {

    private static final int[] RAINBOW = {0xffff4d4d, 0xffffa64d, 0xffffe14d, 0xff4dd964, 0xff4dc3ff, 0xff6b6bff, 0xffc86bff};

    public RoundRainbowTextView(Context context) {
        super(context);
    }

    public RoundRainbowTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt on every size change because the gradient ends at the width. CLAMP repeats the
        // end colours beyond either edge.
        getPaint().setShader(new LinearGradient(0, 0, w, 0, RAINBOW, null, Shader.TileMode.CLAMP));
    }
}
