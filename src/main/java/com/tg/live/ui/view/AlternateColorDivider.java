/*
 * Supplies RecyclerView dividers in a repeating cycle of five positions. Four positions in each
 * cycle get a bottom and a right line, and the fifth gets only a bottom line. Both lines use
 * grey_66 at width 0.5.
 */
package com.tg.live.ui.view;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.drip.live.R;

public class AlternateColorDivider extends com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration {
    private com.yanyusong.y_divideritemdecoration.Y_Divider normalDivider;
    private com.yanyusong.y_divideritemdecoration.Y_Divider everyFifthDivider;

    public AlternateColorDivider(Context context) {
        super(context);
        int defaultColor = ContextCompat.getColor(context, R.color.grey_66);
        com.yanyusong.y_divideritemdecoration.Y_DividerBuilder builder = new com.yanyusong.y_divideritemdecoration.Y_DividerBuilder();
        normalDivider = builder
                .setBottomSideLine(true, defaultColor, 0.5F, 0, 0)
                .setRightSideLine(true, defaultColor, 0.5F, 0, 0)
                .create();

        everyFifthDivider = new com.yanyusong.y_divideritemdecoration.Y_DividerBuilder()
                .setBottomSideLine(true, defaultColor, 0.5F, 0, 0)
                .create();
    }

    @Override
    public com.yanyusong.y_divideritemdecoration.Y_Divider getDivider(int position) {
        // Position 9 gives 9 % 5 = 4, so it gets the bottom-only divider, while positions 0 to 3
        // and 5 to 8 get both lines.
        return position % 5 == 4 ? everyFifthDivider : normalDivider;
    }
}
