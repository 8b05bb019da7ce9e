/*
 * Shows intercepted gifts in a banner backed by the GiftCart singleton's gift list.
 * showInterceptGift adds a gift and then either creates the pages or refreshes them. onGiftRemoved
 * and clearGifts shrink the cart and hide the view once it is empty. configureBanner switches
 * looping, auto-turning and the indicator dots according to the gift count. Page taps reach
 * onGift, which hides the tip and forwards the gift; detaching clears the cart.
 */
package com.tg.live.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.drip.live.R
import com.tg.live.anim.GiftCallback
import com.tg.live.entity.Gift
import com.tg.live.manager.GiftCart
import com.tg.live.third.banner.GiftBannerHolder
import com.tg.live.third.banner.HolderCreator
import com.tg.live.util.KeyValueStore
import java.text.SimpleDateFormat
import java.util.Date

class InterceptGiftBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), GiftCallback {

    /**
     * Lazy, so the lookup happens on first use, after the layout's children exist.
     */
    private val interceptBanner: ConvenientBanner<Gift> by lazy {
        findViewById<View>(R.id.intercept_banner) as ConvenientBanner<Gift>
    }

    private val interceptTip: TextView by lazy {
        findViewById<View>(R.id.tv_intercept_tip) as TextView
    }

    fun showInterceptGift(giftId: Int) {
        // When addGift returns false, the method stops and leaves visibility and the banner
        // unchanged.
        if (!GiftCart.getInstance().addGift(giftId)) {
            return
        }
        visibility = View.VISIBLE

        // Pages are set once with the cart's own gift list; later calls only notify the adapter
        // about changes made to that cart.
        if (interceptBanner.viewPager.adapter == null) {
            interceptBanner.setPages(HolderCreator { GiftBannerHolder(this) }, GiftCart.getInstance().gifts)
        } else interceptBanner.viewPager.adapter!!.notifyDataSetChanged()
        configureBanner()
        showTipOnce()
    }

    /**
     * 设置指示器，并根据礼物数量开启或停止轮播
     */
    private fun configureBanner() {
        interceptBanner.setPageIndicator(intArrayOf(R.drawable.shape_indicator_normal, R.drawable.shape_indicator_select))
        // With 0 or 1 gift, the banner stops and hides its dots; with two or more, it loops and
        // turns every 3000 ms.
        if (GiftCart.getInstance().gifts.size <= 1) {
            interceptBanner.setCanLoop(false)
            interceptBanner.setPointViewVisible(false)
            interceptBanner.stopTurning()
        } else {
            interceptBanner.setCanLoop(true)
            interceptBanner.startTurning(3000)
            interceptBanner.setPointViewVisible(true)
        }
    }

    fun onGiftRemoved(giftId: Int) {
        val gift = GiftCart.getInstance().removeGift(giftId)
        // Only a gift that was actually removed refreshes the banner, but the empty check below
        // runs in every case.
        if (gift != null) {
            interceptBanner.viewPager.adapter?.notifyDataSetChanged()
            configureBanner()
        }
        if (GiftCart.getInstance().gifts.size == 0) {
            visibility = View.GONE
        }
    }

    fun clearGifts() {
        GiftCart.getInstance().clear()
        visibility = View.GONE
        val adapter = interceptBanner.viewPager.adapter
        adapter?.notifyDataSetChanged()
        interceptBanner.stopTurning()
    }

    var interceptGiftListener: GiftCallback? = null

    /**
     * GiftBannerHolder pages are built with this view as their GiftCallback; a null gift is
     * ignored.
     */
    override fun onGift(gift: Gift?) {
        if (gift != null) {
            interceptTip.visibility = View.GONE
            interceptGiftListener?.onGift(gift)
        }
    }

    private fun showTipOnce() {
        // The key is today's date in the default date format, so the tip shows at most once per
        // formatted day.
        val key = SimpleDateFormat.getDateInstance().format(Date(System.currentTimeMillis()))
        if (KeyValueStore.getBoolean(key, true)) {
            KeyValueStore.putBoolean(key, false)

            interceptTip.visibility = View.VISIBLE
            // The tip hides after 1500 ms, or sooner if onGift runs first.
            postDelayed({ interceptTip.visibility = View.GONE }, 1500)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing here also empties the GiftCart singleton, so no gifts carry over to a banner
        // attached later.
        clearGifts()
    }
}
