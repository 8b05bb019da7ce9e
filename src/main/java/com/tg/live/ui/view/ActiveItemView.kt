/*
 * Renders one reward tile from an ActivityTaskInfo: position 0 shows the common reward fields with
 * the ic_active_cbg background, and any other position shows the luxurious fields with
 * ic_active_lbg. Child views come from findCachedView, which stores findViewById results in a map
 * created on first use. setBackgroundResource is overridden, so the background calls in bindTask
 * reach the inner active_bg child and not this layout.
 */
package com.tg.live.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.drip.live.R
import com.tg.live.ViewIds
import com.tg.live.entity.ActivityTaskInfo
import com.tg.live.manager.TaskManager

class ActiveItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private var viewCache: HashMap<Int, View>? = null

    init {
        inflate(context, R.layout.view_active_item, this)
    }

    fun bindTask(info:ActivityTaskInfo?, position:Int){
        info?.let {
            (findCachedView(ViewIds.IdRes.active_state) as ImageView).setImageResource(0)
            if(position==0){
                //常规
                setBackgroundResource(R.drawable.ic_active_cbg)
                (findCachedView(ViewIds.IdRes.active_content) as TextView).text = "${it.commonrewardtype}x${it.commonrewardnum}"
                (findCachedView(ViewIds.IdRes.active_iv) as PhotoView).setImage(it.commonreward)
                if(it.rewardstate == 2){
                    (findCachedView(ViewIds.IdRes.active_state) as ImageView).setImageResource(R.drawable.ic_active_get)
                }
            }else{
                //奢华
                setBackgroundResource(R.drawable.ic_active_lbg)
                (findCachedView(ViewIds.IdRes.active_content) as TextView).text = "${it.luxuriousrewardtype}x${it.luxuriousrewardnum}"
                (findCachedView(ViewIds.IdRes.active_iv) as PhotoView).setImage(it.luxuriousreward)
                // The lock icon depends on TaskManager's shared pendingCount, not on this item's
                // data.
                if(TaskManager.getInstance().pendingCount == 0){
                    (findCachedView(ViewIds.IdRes.active_state) as ImageView).setImageResource(R.drawable.ic_active_lock)
                }
            }
            // This check runs after both branches, so a rewardstate of 3 replaces a lock icon set
            // just above.
            if(it.rewardstate == 3){
                (findCachedView(ViewIds.IdRes.active_state) as ImageView).setImageResource(R.drawable.ic_active_get)
            }
        }
    }



    /**
     * 缓存控件
     */
    private fun findCachedView(id: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A cached view is returned as is; otherwise findViewById runs once for that id and its
        // result is stored.
        val view = viewCache!![id] ?: findViewById<View>(id)
        viewCache!![id] = view
        return view
    }

    /**
     * Redirects every background set through this method to the active_bg child.
     */
    override fun setBackgroundResource(resId: Int) {
        findViewById<View>(R.id.active_bg).setBackgroundResource(resId)
    }
}
