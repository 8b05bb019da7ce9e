package com.zalveren.kid.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.zalveren.kid.KidSdk

/**
 * Confirm button of the kid mode screens, in the colours the app gave KidSdk.
 */
class KidButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        // The colours are read once, when the button is created. Later changes in KidSdk reach
        // only buttons made afterwards.
        KidSdk.getOkTextColor()?.let { setTextColor(ContextCompat.getColor(context, it)) }
        KidSdk.getOkBackground()?.let { setBackgroundResource(it) }
    }
}
