package com.tg.live.ui.view;

import android.content.Context;

/**
 * A divider that returns the same prebuilt paint for every position.
 */
public class SolidColorDivider extends com.i.a.d_2 {
    com.i.a.b_2 divider;

    public SolidColorDivider(Context context, int color, float width) {
        super(context);
        com.i.a.c_2 paintBuilder = new com.i.a.c_2();
        divider = paintBuilder.d(true, color, width, 0, 0).a();
    }

    public SolidColorDivider(Context context) {
        // Defaults to a light grey divider, 0.5 wide.
        this(context, 0xffe3e3e3, 0.5F);

    }

    @Override
    public com.i.a.b_2 a(int position) {
        return divider;
    }
}
