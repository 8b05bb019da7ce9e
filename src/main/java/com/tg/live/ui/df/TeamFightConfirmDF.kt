/*
 * Asks the user to confirm turning team-fight mode on or off. newInstance stores the flag, and
 * onViewCreated sets the button label and prompt from it. Confirm runs the caller's onConfirm and
 * then dismisses, while cancel only dismisses. onStart centers the window at 275dp wide.
 */
package com.tg.live.ui.df

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drip.live.R
import com.tg.live.ViewIds
import com.tg.live.base.BaseDialogFragment
import com.tg.live.util.DensityUtil

class TeamFightConfirmDF : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_teamfight_confirm, container, false)
    }

    /**
     * Set by the caller after creation and not kept in the arguments, so after the fragment is
     * recreated confirm only dismisses.
     */
    var onConfirm: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.IdRes.tv_cancel).setOnClickListener {
            dismissSafely()
        }

        // This requires arguments holding a Boolean under "Tag", which only newInstance provides.
        val bingo = arguments?.getSerializable("Tag") as Boolean
        // True means the mode is on, so the dialog offers to close it; false offers to open it.
        if (bingo)
        {
            requireView().findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.IdRes.tv_confirm).text = "关闭"
            requireView().findViewById<android.widget.TextView>(ViewIds.IdRes.tvContent).text = "是否关闭团战模式？"
        }else{
            requireView().findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.IdRes.tv_confirm).text = "开启"
            requireView().findViewById<android.widget.TextView>(ViewIds.IdRes.tvContent).text = "是否开启团战模式？"}

        requireView().findViewById<androidx.appcompat.widget.AppCompatButton>(ViewIds.IdRes.tv_confirm).setOnClickListener {
            // The callback runs before the dismiss, while the dialog is still attached.
            onConfirm?.invoke()
            dismissSafely()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(isClose: Boolean): TeamFightConfirmDF {
            val df = TeamFightConfirmDF()
            val args = android.os.Bundle()
            // Stored as Serializable to match the getSerializable read in onViewCreated.
            args.putSerializable("Tag", isClose)
            df.arguments = args
            return df
        }
    }

    override fun onStart() {
        super.onStart()
        // Width is 275dp converted to pixels, and the height wraps the content.
        setWindowSize(Gravity.CENTER, DensityUtil.dp2px(275f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
