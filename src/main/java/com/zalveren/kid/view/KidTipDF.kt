/*
 * Shows a guardian prompt about kid mode that cannot be cancelled. Its message carries the app
 * name from KidSdk's config, and its confirm button can take a color and background from KidSdk.
 * Either button closes the dialog, and only the enter-kid button also asks KidSdk to open kid mode
 * for the hosting activity.
 */
package com.zalveren.kid.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tg.kid.R
import com.zalveren.base.BaseDialogFragment
import com.zalveren.kid.KidSdk

/**
 * 青少年模式提示页面
 */
class KidTipDF : BaseDialogFragment(), View.OnClickListener {

    companion object Factory {
        fun createInstance(): KidTipDF {
            val kidTipDF = KidTipDF()
            // Turned off so that the dialog can only be left through one of its two buttons.
            kidTipDF.setDialogCancelable(false)
            return kidTipDF
        }
    }

    override fun getLayoutId(): Int = R.layout.kid_tip_df

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_enter_kid).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_ok).setOnClickListener(this)
        // Applied only when KidSdk returns a color resource id; when it returns null, the layout's
        // own text color stays.
        KidSdk.getOkTextColor()?.let {
            requireView().findViewById<TextView>(R.id.tv_ok).setTextColor(ContextCompat.getColor(requireActivity(), it))
        }
        KidSdk.getOkBackground()?.let {
            requireView().findViewById<TextView>(R.id.tv_ok).setBackgroundResource(it)
        }

        // If getConfig() returns null, the Kotlin string template inserts the text null where the
        // app name goes.
        requireView().findViewById<TextView>(R.id.tvContent).text =
            "为呵护未成年人健康成长，${KidSdk.getConfig()
                ?.getAppName()}特别推出青少年模式，该模式下部分功能无法正常使用。请监护人主动选择，并设置监护密码。"


    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_enter_kid -> {
                activity?.let {
                    KidSdk.openKidMode(it)

                }
            }
        }
        dismissDialog()
    }
}
