package com.tg.live.ui.view;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.drip.live.R;

/**
 * Every fifth row (positions 4, 9, ...) drops the second line that the other rows get.
 */
public class AlternateColorDivider extends com.i.a.d_2 {
    private com.i.a.b_2 normalDivider;
    private com.i.a.b_2 everyFifthDivider;

    public AlternateColorDivider(Context context) {
        super(context);
        int defaultColor = ContextCompat.getColor(context, R.color.grey_66);
        com.i.a.c_2 builder = new com.i.a.c_2();
        normalDivider = builder
                .d(true, defaultColor, 0.5F, 0, 0)
                .c(true, defaultColor, 0.5F, 0, 0)
                .a();

        everyFifthDivider = new com.i.a.c_2()
                .d(true, defaultColor, 0.5F, 0, 0)
                .a();
    }

    @Override
    public com.i.a.b_2 a(int position) {
        return position % 5 == 4 ? everyFifthDivider : normalDivider;
    }
}
