/*
 * Layout that inflates view_me_recharge_item into itself and adds no further behaviour.
 */
package com.tg.live.ui.view

import android.content.Context
import android.util.AttributeSet
import com.drip.live.R
import android.widget.RelativeLayout

class MeRechargeItemView<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context,R.layout.view_me_recharge_item,this)
    }


}
