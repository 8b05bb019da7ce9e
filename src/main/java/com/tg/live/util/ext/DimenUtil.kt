package com.tg.live.util.ext

import android.content.res.Resources

/**
 * Converts between dp and pixels with the screen's density.
 */
object DimenUtil {

    /**
     * Adding 0.5 rounds to nearest: 3 dp at density 2.75 gives 8 px.
     */
    fun dp2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun px2dp(px: Double): Int = (px / Resources.getSystem().displayMetrics.density + 0.5).toInt()
}
