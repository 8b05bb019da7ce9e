/*
 * Shows a bottom dialog where the user types a medal name and submits it together with the anchor
 * index, grade and room id that newInstance stored in the arguments. Clicking the submit text view
 * first checks that the edit text is not empty, then posts all four fields and shows a toast with
 * the result on the main thread. The request is bound to this fragment through RxLife. onStart
 * sizes the window to full width and 447dp high at the bottom, and the back image dismisses the
 * dialog.
 */
package com.tg.live.ui.df

import http.client.request.HttpRequest
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.drip.live.R
import com.rxjava.rxlife.RxLife
import com.tg.live.ViewIds
import com.tg.live.util.DensityUtil
import com.tg.live.util.DomainConfig
import com.tg.live.util.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class EditMedalNameDF : com.tg.live.base.BaseDialogFragment() {

    override fun onCreateView(
        inflater: android.view.LayoutInflater, container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View? = inflater.inflate(R.layout.edit_medal_name, container, false)

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(ViewIds.IdRes.tvSearchIdx).setOnClickListener {
            // TextUtils.isEmpty only rejects zero-length text, so a name made only of spaces is
            // still submitted.
            if (TextUtils.isEmpty(requireView().findViewById<android.widget.EditText>(ViewIds.IdRes.editText).text.toString())) {
                ToastUtils.show("请输入勋章名称")
                return@setOnClickListener
            }
            // Each getInt reads a key written by newInstance; the value is null only when no
            // arguments were set at all. The medal name is read from the edit text again here
            // rather than reused from the check above.
            HttpRequest.createVoice("${DomainConfig.guardBaseUrl}/Guard/FanGroupSetAnchorMedalName")
                .add("anchoridx", arguments?.getInt("anchor_idx"))
                .add("grade", arguments?.getInt("anchor_grade"))
                .add("roomid", arguments?.getInt("room_id"))
                .add("medalname", requireView().findViewById<android.widget.EditText>(ViewIds.IdRes.editText).text.toString())
                .asObject(Any::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(RxLife.`as`<Any>(this))
                .subscribe({
                    // The response body is parsed as Any and ignored, so any successful response
                    // gives the same toast.
                    ToastUtils.show("恭喜您提交成功，请耐心等待审核~")
                }, {
                    // The throwable's message is shown as it is.
                    ToastUtils.show(it.message)
                })
        }
        requireView().findViewById<android.widget.ImageView>(ViewIds.IdRes.back_button).setOnClickListener {
            dismissSafely()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(anchorIdx: Int, anchorGrade: Int, roomId: Int): EditMedalNameDF {
            val df = EditMedalNameDF()
            val args = android.os.Bundle()
            args.putInt("anchor_idx", anchorIdx)
            args.putInt("anchor_grade", anchorGrade)
            args.putInt("room_id", roomId)
            df.arguments = args
            return df
        }
    }

    /**
     * Gravity and size are applied only once both the dialog and its window exist; called earlier,
     * this does nothing.
     */
    override fun setWindowSize(gravity: Int, width: Int, height: Int) {
        val dialog = getDialog()
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {

                com.tg.live.util.WindowHelper.setGravity(window, gravity)
                com.tg.live.util.WindowHelper.setSize(window, width, height)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Called in onStart because the dialog window exists by then.
        setWindowSize(Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(447f))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
