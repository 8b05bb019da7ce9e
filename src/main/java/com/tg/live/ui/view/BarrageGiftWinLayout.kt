/*
 * Barrage banner for a gift win. bindData looks up the gift and shows its icon with a background
 * chosen by sender level and gift id, or hides the icon and uses win_gift when no gift is found.
 * getContentWidth sizes the banner from the measured text plus fixed padding, with a minimum
 * width.
 */
package com.tg.live.ui.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.drip.live.R
import com.tg.live.entity.Barrage
import com.tg.live.manager.GiftManager
import com.tg.live.manager.LiveGiftManager
import com.tg.live.manager.WishManager
import com.tg.live.util.ext.DimenUtil
import com.tg.live.util.DensityUtil

class BarrageGiftWinLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BarrageWinLayout(context, attrs, defStyleAttr) {

    lateinit var ivGift: PhotoView

    override fun onFinishInflate() {
        super.onFinishInflate()

        ivGift = findViewById(R.id.iv_gift)
    }

    override fun bindData(item: Barrage?) {
        // A null item returns early and leaves the previous binding on screen.
        if(item == null)return
        // Stored before the lookup because the background choice below reads fromLevel from
        // barrage.
        barrage = item
        // Room type 2 resolves gifts through GiftManager; every other type uses LiveGiftManager.
        val gift = if (WishManager.getInstance().roomType == 2)
            GiftManager.getInstance().findGiftById(item.giftId)
        else
            LiveGiftManager.getInstance().getGiftById(item.giftId)
        if (gift != null) {
            ivGift.visibility = View.VISIBLE
            ivGift.loadImage(gift.icon, DimenUtil.dp2px(60), DimenUtil.dp2px(60))
            awardLayout.setBackgroundResource(com.tg.live.util.ResourceHelper.getGiftIcon(barrage.fromLevel,
                    gift.giftId))
        } else {
            ivGift.visibility = View.GONE
            awardLayout.setBackgroundResource(R.drawable.win_gift)
        }
        awardLayout.visibility = View.VISIBLE
        contentView.text = barrage.content
    }

    override fun getContentWidth(): Float {
        val rect = Rect()
        val paint = contentView.paint
        paint.getTextBounds(contentView.text.toString(), 0, contentView.text.toString().length, rect)
        // Adds a fixed 132dp to the measured text width. For example, if 132dp is 264px and 368dp
        // is 736px, text measuring 200px gives 464px, so the 736px minimum is returned.
        val width = rect.width() + DensityUtil.dp2px(132f)
        val min = DensityUtil.dp2px(368f)
        return Math.max(width, min).toFloat()
    }
}
