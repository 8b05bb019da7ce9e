/*
 * Shows wish entries as a banner of gift icons with received/target counts, and hides itself when
 * there are none. setDatas stores the list, sets visibility, fills the banner with one GiftHolder
 * page per entry, and turns on looping and 3-second auto scroll only when there is more than one
 * entry. GiftHolder inflates each page and binds its icon and count. The icon source depends on
 * the room type held by WishManager. A click on any page is passed on as a click on this view.
 */
package com.tg.live.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.drip.live.R
import com.tg.live.entity.WishData
import com.tg.live.manager.GiftManager
import com.tg.live.manager.LiveGiftManager
import com.tg.live.manager.WishManager
import com.tg.live.third.banner.BannerHolder
import com.tg.live.third.banner.OnItemClickListener

class WishBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var theData: List<WishData>
    /**
     * Looked up once, on first use, and cached, so the child view is found only after it exists.
     */
    private val bannerLazy = lazy { findViewById<ConvenientBanner<WishData>>(R.id.wish_show_banner) }

    inner class GiftHolder : BannerHolder<WishData> {

        private lateinit var giftIv: PhotoView
        private lateinit var giftNum: TextView

        override fun createView(context: Context): View {
            val view = inflate(context, R.layout.banner_wish, null)
            giftIv = view.findViewById(R.id.wish_banner_gift_iv)
            giftNum = view.findViewById(R.id.wish_banner_gift_num)
            return view
        }

        override fun bindView(context: Context?, position: Int, data: WishData?) {
            if (data != null) {
                giftIv.setImage(loadGiftIcon(data.giftindex))
                // For example, recvnum 3 and giftnum 10 show "3/10".
                giftNum.text = "${data.recvnum}/${data.giftnum}"
            }
        }

        private fun loadGiftIcon(giftIndex: Int): String? {
            return when {
                // Room type 2 looks up icons through GiftManager; every other type uses
                // LiveGiftManager.
                WishManager.getInstance().roomType == 2 -> GiftManager.getInstance().findGiftById(giftIndex)?.icon
                else -> LiveGiftManager.getInstance().getGiftById(giftIndex)?.icon
            }
        }
    }

    private val banner: ConvenientBanner<WishData>
        get() = bannerLazy.value

    /**
     * False until setDatas has been called, because theData is lateinit, and also false for an
     * empty list.
     */
    val visible: Boolean
        get() = this::theData.isInitialized && theData.size > 0

    fun setDatas(mData: List<WishData>) {
        theData = mData
        // An empty list hides a visible view but still reaches the banner; if the view is already
        // GONE, it returns before the banner is touched.
        when {
            mData.size > 0 -> visibility = View.VISIBLE
            visibility != View.GONE -> visibility = View.GONE
            else -> return
        }
        banner.setPages({ GiftHolder() }, mData)
        banner.run {
            // A single entry neither loops nor scrolls.
            if (mData.size > 1) {
                setCanLoop(true)
                startAutoScroll(3000)
            } else {
                setCanLoop(false)
                stopAutoScroll()
            }
        }
        banner.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                performClick()
            }
        })
    }

}
