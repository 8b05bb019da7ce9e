package com.tg.live.ui.view;

import android.content.Context;

/**
 * The thin grey line between the rows of a vertical list.
 */
public class VerticalDividerDecoration extends SolidColorDivider {

    /**
     * All drawing comes from SolidColorDivider.
     */
    public VerticalDividerDecoration(Context context) {
        super(context);
    }
}
