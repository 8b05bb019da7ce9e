/*
 * Shows a full-screen, three-step guide overlay. Each tap on the root hides the current step's
 * image and reveals the next, and the third tap dismisses the dialog. Each image is placed from a
 * pair of coordinates in margins, which are turned into right and top margins against the screen
 * width.
 */
package com.tg.live.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.drip.live.R
import com.tg.live.ViewIds.IdRes
import com.tg.live.base.BaseDialogFragment
import com.tg.live.util.DensityUtil

class VoiceGuideDialogFragment : BaseDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.newcomer_voice_guide, container, false)
    }

    /**
     * Three (x, y) pairs in step order: indexes 0–1 for step 1, 2–3 for step 2 and 4–5 for step 3.
     */
    private val margins = IntArray(6)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val w = DensityUtil.screenWidth(context)
        val iv = requireView().findViewById<ImageView>(IdRes.iv_step_1)
        val lp = iv.layoutParams as ConstraintLayout.LayoutParams
        // The distance from x to the right edge, less an offset. For example, w=1080 px, x=800 and
        // dp2px(60)=180 give 1080-800-180=100 px.
        lp.rightMargin = w - margins[0] - DensityUtil.dp2px(60F)
        lp.topMargin = margins[1] - DensityUtil.dp2px(60F)
        requireView().findViewById<ImageView>(IdRes.iv_step_1).layoutParams = lp
        view.findViewById<ConstraintLayout>(IdRes.guide_root).setOnClickListener {
            // Steps 0 and 1 swap the visible image and advance. Step 2 dismisses and resets to 0.
            when (currentStep) {
                0 -> {
                    requireView().findViewById<ImageView>(IdRes.iv_step_1).visibility = View.GONE
                    requireView().findViewById<ImageView>(IdRes.iv_step_2).visibility = View.VISIBLE
                    currentStep++
                }
                1 -> {
                    view.findViewById<ImageView>(IdRes.iv_step_2).visibility = View.GONE
                    view.findViewById<ImageView>(IdRes.iv_step_3).visibility = View.VISIBLE
                    currentStep++
                }
                2 -> {
                    dismissSafely()
                    currentStep = 0
                }
            }
        }
        val iv2 = requireView().findViewById<ImageView>(IdRes.iv_step_2)
        val lp2 = iv2.layoutParams as ConstraintLayout.LayoutParams
        lp2.rightMargin = w - margins[2] - DensityUtil.dp2px(70F)
        lp2.topMargin = margins[3] + DensityUtil.dp2px(10F)
        requireView().findViewById<ImageView>(IdRes.iv_step_2).layoutParams = lp2

        val iv3 = requireView().findViewById<ImageView>(IdRes.iv_step_3)
        val lp3 = iv3.layoutParams as ConstraintLayout.LayoutParams
        // When x for step 3 is zero, both margins are skipped and that image keeps its layout
        // placement.
        if(margins[4] != 0){
            lp3.rightMargin = w - margins[4] - DensityUtil.dp2px(40F)
            lp3.topMargin = margins[5] - DensityUtil.dp2px(60F)
        }
        requireView().findViewById<ImageView>(IdRes.iv_step_3).layoutParams = lp3
    }

    /**
     * 步骤 0 开始, 2 结束
     */
    var currentStep = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses its own themed Dialog rather than super's. The dialog cannot be cancelled, and its
        // window is full screen and resizes for the soft keyboard.
        val dialog = Dialog(requireContext(), R.style.ActivityDialog_MainDialog)
        dialog.setCancelable(false)
        dialog.window?.also {
            DensityUtil.setFullScreen(it)
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        return dialog
    }
}
