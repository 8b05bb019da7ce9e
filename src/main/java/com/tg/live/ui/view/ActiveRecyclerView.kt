/*
 * A RecyclerView that can build a header for the active-task list. The header forwards clicks on
 * its go and time children to an OnActiveClickListener and binds a progress bar and label to
 * TaskManager's reward count.
 */
package com.tg.live.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.drip.live.R
import com.tg.live.manager.TaskManager

class ActiveRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
    private fun getHeadView():View{
        val headView = LayoutInflater.from(context).inflate(R.layout.head_active_task,this ,false)

        headView.findViewById<View>(R.id.head_active_go).setOnClickListener {
            listener?.onClick(it)
        }
        headView.findViewById<View>(R.id.head_active_time).setOnClickListener {
            listener?.onClick(it)
        }
        taskPb = headView.findViewById(R.id.head_active_pb)
        taskNum = headView.findViewById(R.id.head_pb_num)
        // The maximum is read once, when the header is built, while progress follows
        // rewardCountLive.
        taskPb.max = TaskManager.getInstance().rewardCount
        // The observer is registered only if a lifecycleOwner is set; with none, the bar keeps its
        // initial progress.
        lifecycleOwner?.let {
            TaskManager.getInstance().rewardCountLive.observe(it , Observer<Int>{
                taskPb.progress = it
                // The label reads progress over max, e.g. 3 of 10 shows "3/10".
                taskNum.text = "$it/${taskPb.max}"
            })
        }

        return headView
    }

    /**
     * Both are lateinit and assigned in getHeadView, so reading them before that throws.
     */
    private lateinit var taskPb:ProgressBar
    private lateinit var taskNum:TextView

    private var lifecycleOwner: LifecycleOwner?=null

    private var listener :OnActiveClickListener?=null

    interface OnActiveClickListener{
        fun onClick(view: View)
    }
}
