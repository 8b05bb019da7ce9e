package com.tg.live.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.drip.live.R
import com.tg.barrageview.BarrageData
import com.tg.live.entity.Barrage
import com.tg.live.util.BarrageViewFactory

/**
 * Shows queued barrages one at a time; the head of the queue is the one on screen until it leaves.
 */
class TransDoorView : FrameLayout {
    private val barrages: MutableList<Barrage> = mutableListOf()
    private var currentView: View? = null
    lateinit var barrageViewFactory: BarrageViewFactory

    var showing = false

    // The pending tick of the loop, the only one scheduleLoop drops
    private var tick: Runnable? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // Replaces the shown barrage with the next queued one every 10 seconds until the queue is empty
    private fun scheduleLoop() {
        // Drops any pending tick so a restart from a cancel or a new barrage never runs two loops
        // at once.
        removeCallbacks(tick)
        tick = object : Runnable {
            override fun run() {
                removeCurrentView()
                displayNextBarrage()
                // With an empty queue the loop stops; the next addBarrage restarts it.
                if (barrages.isNotEmpty()) {
                    postDelayed(this, 10000L)
                }
            }
        }
        post(tick)
    }

    fun addBarrage(barrage: Barrage) {
        barrages.add(barrage)
        if (!showing) {
            scheduleLoop()
        }
    }

    private fun removeCurrentView() {
        val view = currentView ?: return
        // The shown barrage is barrages[0], so it is dequeued only when its view leaves.
        if (barrages.isNotEmpty()) barrages.removeAt(0)
        currentView = null
        // Cleared as the view starts to leave, not when it is gone, so a barrage added during the
        // slide-out restarts the loop; displayNextBarrage sets it again for the next one.
        showing = false
        val anim = AnimationUtils.loadAnimation(context, R.anim.anim_left_out)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // Removal is posted because changing children inside an animation callback can
                // disturb the draw pass.
                post { removeView(view) }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view.startAnimation(anim)
    }

    private fun displayNextBarrage() {
        if (barrages.isNotEmpty()) {
            val barrage = barrages[0]
            val layout = barrageViewFactory.createView(context, barrage as BarrageData) as BarrageTransferLayout
            layout.bindData(barrage)
            layout.setCancelListener(object : BarrageTransferLayout.CancelListener {
                override fun onCancel() {
                    removeCurrentView()
                    // Restarts the loop so the next barrage appears at once instead of waiting out
                    // the 10 seconds.
                    scheduleLoop()
                }
            })
            addView(layout)
            currentView = layout
            // Stays true while a barrage is on screen, so addBarrage only queues.
            showing = true
        }
    }
}
