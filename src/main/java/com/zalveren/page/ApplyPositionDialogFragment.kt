/*
 * Asks the user about location in a centered 300 by 200 dp dialog and passes the choice to an
 * optional listener. A type argument read in onCreate decides whether the hint text is replaced
 * once the views exist. Either button reports to the listener and then closes the dialog.
 */
package com.zalveren.page

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.tg.page.R
import com.zalveren.page.base.BaseDialogFragment

class ApplyPositionDialogFragment : BaseDialogFragment(), View.OnClickListener {

  companion object Factory

  override fun getLayoutId() = R.layout.dialog_position_apply

  private var positionButton: TextView? = null
  private var negativeButton: TextView? = null
  private var hintText: TextView? = null

  var listener: ApplyPositionListener? = null
  /**
   * Becomes null when the fragment has no arguments bundle, and 0 when the bundle lacks the type
   * key.
   */
  private var type: Int? = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    type = arguments?.getInt("type", 0)
  }

  /**
   * Overridden with an empty body, so the base class's implementation of this step never runs.
   */
  override fun setupDialog() {
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    positionButton = view.findViewById(R.id.btn_position)
    negativeButton = view.findViewById(R.id.btn_negative)
    hintText = view.findViewById(R.id.tv_hint)
    if (type != null && type == 1) {
      hintText?.text = "开启地理位置信息会帮助您吸引更多的直播观众"
    }
    positionButton?.setOnClickListener(this)
    negativeButton?.setOnClickListener(this)
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.btn_position -> {
        listener?.onPositionClick()
      }
      R.id.btn_negative -> {
        listener?.onNegativeClick()
      }
    }
    dismissDialog()
  }

  override fun onStart() {
    super.onStart()
    setWindowLayout(Gravity.CENTER, dpToPx(300f), dpToPx(200f))
  }
}
