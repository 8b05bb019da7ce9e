/*
 * Shows a team-fight result popup near the top of the screen, built from a TeamFightResultData
 * that newInstance stores under the "Tag" argument key. onViewCreated reads that argument back and
 * shows either the draw image or the winning-team panel, with its background, best-support avatar
 * and name, and the winner list. onStart sizes and offsets the window and schedules the dialog to
 * close three seconds later.
 */
package com.tg.live.ui.df

import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drip.live.R
import com.tg.live.base.BaseDialogFragment
import com.tg.live.entity.TeamFightResultData
import com.tg.live.ui.adapter.TeamFightWinnerAdapter
import com.tg.live.ui.view.CircleImageView
import com.tg.live.ui.view.SpaceItemDecoration
import com.tg.live.util.DensityUtil

/**
 * 团战结果弹窗，显示3秒后自动关闭
 */
class TeamFightResultDialog : BaseDialogFragment() {

    /**
     * Feeds the winner list; it is created with the fragment but bound to the RecyclerView only in
     * the non-draw branch.
     */
    private val winnerAdapter = TeamFightWinnerAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_team_fight_result, container, false)
    }

    override fun onStart() {
        super.onStart()
        setWindowSize(Gravity.TOP or Gravity.CENTER_HORIZONTAL,
            DensityUtil.dp2px(315f), DensityUtil.dp2px(304f)
        )

        // Moves the window 50dp down from the top edge; reassigning the attributes on the next
        // line is what makes the window apply the changed y.
        dialog?.window?.attributes?.y = DensityUtil.dp2px(50f)
        dialog?.window?.attributes = dialog?.window?.attributes

        // Posted on a new Handler each time onStart runs, so every start schedules its own
        // three-second dismissal.
        Handler().postDelayed({
            dismissSafely()
        }, 3000)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A team of -1 means a draw, which shows only the draw image; otherwise team 0 picks the
        // blue background and any other value the red one.
        val data = arguments?.getSerializable("Tag") as TeamFightResultData?
        if (data?.team == -1) {
            requireView().findViewById<ImageView>(R.id.iv_draw).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_win_team).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_draw).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_win_team).visibility = View.VISIBLE
            if (data?.team == 0) {
                requireView().findViewById<LinearLayout>(R.id.ll_win_team)
                    .setBackgroundResource(R.drawable.blue_team_win)
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_win_team)
                    .setBackgroundResource(R.drawable.red_team_win)
            }

            requireView().findViewById<CircleImageView>(R.id.iv_head)
                .setImage(data?.assistuserphoto)
            requireView().findViewById<TextView>(R.id.tv_best_support_name).text = data?.assistusername

            val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
            recyclerView.adapter = winnerAdapter
            recyclerView.addItemDecoration(SpaceItemDecoration(context, 10f))
            winnerAdapter.setNewData(data?.winteaminfo)
            // The MVP punish text uses the guest name of the first winner entry, and keeps its
            // layout text when the list is null or empty.
            if (!data?.winteaminfo.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_mvp_punish)
                    .text = getString(R.string.mvp_punish, data?.winteaminfo!![0].guestname)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(teamFightResultData: TeamFightResultData): TeamFightResultDialog {
            val teamFightResultDialog = TeamFightResultDialog()
            val args = Bundle()
            args.putSerializable("Tag", teamFightResultData)
            teamFightResultDialog.arguments = args
            return teamFightResultDialog
        }
    }
}
