/*
 * Container that inflates view_tag into itself and starts hidden, so callers must make it visible
 * before it appears.
 */
package com.tg.live.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.drip.live.R

class TagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context,R.layout.view_tag,this)
        // This runs after the superclass constructor, so it overrides any visibility given in XML.
        visibility = View.GONE
    }

}
