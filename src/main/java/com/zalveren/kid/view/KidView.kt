package com.zalveren.kid.view

import androidx.fragment.app.FragmentManager

/**
 * The screen that hosts the kid mode pages (see KidSdk.attach).
 */
interface KidView {
    fun getHostFragmentManager(): FragmentManager

    /**
     * showPage always passes true when it puts a page in.
     */
    fun setToolbarVisible(visable: Boolean)

    fun showTitle(title: String)

    /** Id of the view the pages are put in. */
    fun getContainerId(): Int
}
