/*
 * Gives every RecyclerView position the same bottom-only divider line, in one colour and width.
 */
package com.tg.live.ui.view;

import android.content.Context;

public class SolidColorDivider extends com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration {
    com.yanyusong.y_divideritemdecoration.Y_Divider divider;

    public SolidColorDivider(Context context, int color, float width) {
        super(context);
        com.yanyusong.y_divideritemdecoration.Y_DividerBuilder paintBuilder = new com.yanyusong.y_divideritemdecoration.Y_DividerBuilder();
        divider = paintBuilder.setBottomSideLine(true, color, width, 0, 0).create();
    }

    public SolidColorDivider(Context context) {
        // Defaults to the opaque ARGB value 0xffe3e3e3 at width 0.5.
        this(context, 0xffe3e3e3, 0.5F);

    }

    @Override
    public com.yanyusong.y_divideritemdecoration.Y_Divider getDivider(int position) {
        // The position is ignored, so the last item also gets a line.
        return divider;
    }
}
