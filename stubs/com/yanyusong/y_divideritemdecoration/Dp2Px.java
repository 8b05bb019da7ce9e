// Stand-in for the Y_DividerItemDecoration library (not served): dp to pixels.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;

public class Dp2Px {
    public static int convert(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
