package com.tg.barrageview;

import android.content.Context;

/**
 * Makes the view that shows a barrage.
 */
public interface BarrageViewCreator {
    /**
     * May return null; the control layout then drops that barrage.
     */
    BaseBarrageLayout createView(Context context, BarrageData barrage);
}
