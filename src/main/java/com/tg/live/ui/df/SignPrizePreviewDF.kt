/*
 * Shows a centered dialog, 233dp wide, that previews sign-in prizes in a two-column grid. The grid
 * is filled with three empty Task placeholders, and the close image dismisses the dialog. The base
 * class supplies the view from getLayoutId.
 */
package com.tg.live.ui.df

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drip.live.R
import com.tg.live.ViewIds
import com.tg.live.entity.mytask.Task
import com.tg.live.ui.adapter.SignPrizeAdapter
import com.tg.live.util.ext.DimenUtil
import com.zalveren.page.base.BaseDialogFragment

class SignPrizePreviewDF : BaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.df_sign_prize_preview
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Applied in onActivityCreated, once the dialog window exists.
        setWindowSize(Gravity.CENTER, DimenUtil.dp2px(233), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rvPrize: RecyclerView = view.findViewById(ViewIds.IdRes.sign_prize_rl)
        rvPrize.layoutManager = GridLayoutManager(rvPrize.context, 2)
        val adapter = SignPrizeAdapter(mutableListOf(Task(), Task(), Task()))
        // With exactly three items, position 2 spans both columns: items 0 and 1 share the first
        // row and item 2 fills the second. With any other count, every item takes one column.
        adapter.setGridSpanSizeLookup { _, _, position -> if (adapter.data.size == 3 && position == 2) 2 else 1 }
        rvPrize.adapter = adapter

        view.findViewById<ImageView>(ViewIds.IdRes.sign_prize_close).setOnClickListener {
            dismissSafely()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
