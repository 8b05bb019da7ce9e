package com.zalveren.page

/**
 * Choice made in ApplyPositionDialogFragment.
 */
interface ApplyPositionListener {
    fun onPositionClick()

    fun onNegativeClick()
}
