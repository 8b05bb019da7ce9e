/*
 * Shows a dialog from the kid_user_df layout, whose only wiring is that tapping its next button
 * closes it; no result is passed back to any caller.
 */
package com.zalveren.kid.view

import android.os.Bundle
import android.view.View
import com.tg.kid.R
import com.zalveren.base.BaseDialogFragment

class KidUserDF : BaseDialogFragment() {

    companion object Factory

    override fun getLayoutId(): Int = R.layout.kid_user_df

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<KidButton>(R.id.btn_next).setOnClickListener {
            dismissDialog()
        }
    }


}
