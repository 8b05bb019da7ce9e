/*
 * Lets the user create or edit a wish by picking a gift, a quantity and a reward, then sends it
 * over the socket. A non-null wishData means edit mode, which sets the title and fills the three
 * fields from it; otherwise the WishData is created when a gift is first chosen. Each picker
 * writes text, and sometimes a tag, into its field and calls updateSubmitState. submitWish reads
 * those fields back, registers a one-shot observer on WishManager's enabled LiveData and sends the
 * encoded data. A true answer then opens the wish list and closes this dialog.
 */
package com.tg.live.ui.df

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.drip.live.R
import com.tg.live.entity.Gift
import com.tg.live.entity.WishData
import com.tg.live.manager.LiveGiftManager
import com.tg.live.manager.WishManager
import com.tg.live.net.socket.BaseSocket
import com.tg.live.ui.view.GiftView
import com.tg.live.util.Constant
import com.tg.live.util.DensityUtil
import com.tg.live.util.ToastUtils
import com.zalveren.codec.BinaryCodec

/**
 * 许愿弹窗
 */
class WishAddDF(private var wishData: WishData? = null) : BaseTitleDF(), View.OnClickListener {

    /**
     * Quantities offered by the number picker; submitWish parses the chosen text, so picking "199"
     * gives a giftnum of 199.
     */
    private val giftNumOptions = arrayListOf("1", "9", "99", "199", "520", "999", "9999")

    override fun onStart() {
        super.onStart()
        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT.
        setWindowSize(Gravity.BOTTOM, -1, -2)
    }

    override fun getTitle(): String {
        return getString(if (wishData == null) R.string.wish_add else R.string.wish_edit)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Edit mode marks the wish with opertype 1 and fills the fields. The report field's tag
        // holds the reward index that submitWish reads back, and an index past the end of
        // Constant.wish_reward shows a fixed fallback text instead.
        wishData?.let {
            it.opertype = 1
            val gift = LiveGiftManager.getInstance().getGiftById(it.giftindex)
            if (gift != null) {
                view.findViewById<TextView>(R.id.wish_add_gift).text = gift.getName()
            }
            view.findViewById<TextView>(R.id.wish_add_num).text = it.giftnum.toString()
            view.findViewById<TextView>(R.id.wish_add_report).tag = it.rewardtype
            view.findViewById<TextView>(R.id.wish_add_report).text = if (it.rewardtype < Constant.wish_reward.size) Constant.wish_reward[it.rewardtype] else "自行协商"
            updateSubmitState()
        }
        view.findViewById<TextView>(R.id.wish_add_gift).setOnClickListener(this)
        view.findViewById<TextView>(R.id.wish_add_num).setOnClickListener(this)
        view.findViewById<TextView>(R.id.wish_add_report).setOnClickListener(this)
        view.findViewById<Button>(R.id.wish_add).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.wish_add_gift -> {
                val wishGiftDF = WishGiftDF(wishData)
                wishGiftDF.setSelectListener(object : GiftView.GiftClickListener {
                    override fun onClick(gift: Gift) {
                        requireView().findViewById<TextView>(R.id.wish_add_gift).text = gift.getName()
                        // Creates the WishData on the first pick so that submitWish has something
                        // to send; in edit mode the existing object is updated in place.
                        wishData = wishData ?: WishData()
                        wishData!!.giftindex = gift.getGiftId()
                        updateSubmitState()
                    }
                })
                wishGiftDF.showDialog(childFragmentManager)
            }
            R.id.wish_add_num -> {
                val tvWishNum: TextView = requireView().findViewById(R.id.wish_add_num)
                showOptionsPicker(giftNumOptions, tvWishNum)
            }
            R.id.wish_add_report -> {
                val options = Constant.wish_reward.asList()
                val tvWishReport: TextView = requireView().findViewById(R.id.wish_add_report)
                showOptionsPicker(options, tvWishReport)
            }
            R.id.wish_add -> {
                submitWish()
            }
        }
    }

    // 发送许愿请求
    private fun submitWish() {
        // Nothing is sent until a gift has been chosen or an existing wish is being edited. The
        // count comes from the number field's text and the reward from the report field's tag.
        val data = wishData ?: return
        data.anchoridx = WishManager.getInstance().getAnchorIdx()
        data.giftnum = requireView().findViewById<TextView>(R.id.wish_add_num).text.toString().toInt()
        data.rewardtype = requireView().findViewById<TextView>(R.id.wish_add_report).tag as Int

        // LiveData hands its current value to a new observer right away. When a value already
        // exists, that first callback belongs to an earlier request, so it is skipped and only the
        // next change counts as the answer to this submission.
        var skipStale = WishManager.getInstance().getWishEnabledLiveData().value != null
        WishManager.getInstance().getWishEnabledLiveData().observe(this, object : Observer<Boolean> {
            override fun onChanged(isEnable: Boolean) {
                if (skipStale) {
                    skipStale = false
                    return
                }
                if (isEnable) {
                    ToastUtils.show("发布成功")
                    onSubmitSuccess()
                }
                // Runs on the first real answer, whether true or false, so the observer acts only
                // once; this removes every observer that has this fragment as its owner.
                WishManager.getInstance().getWishEnabledLiveData().removeObservers(this@WishAddDF)
            }
        })
        // Room type 2 uses one message-id pair and any other room type uses the other; the payload
        // is the wish encoded by BinaryCodec, plus a 20-byte array.
        val (liveType, msgType) = if (WishManager.getInstance().roomType == 2)
            Pair(60092, 12)
        else
            Pair(268539488, 2)
        BaseSocket.getInstance().sendMsg(liveType, msgType, BinaryCodec.encode(data), ByteArray(20))
    }

    private fun showOptionsPicker(options: List<Any>, textView: TextView?) {
        // The selected index is stored as the tag. For the reward field, the tag is the position
        // in Constant.wish_reward, so picking the third entry stores 2.
        val pvOptions = OptionsPickerBuilder(context, OnOptionsSelectListener { i, _, _, _ ->
            textView?.text = options[i].toString()
            textView?.tag = i
            updateSubmitState()
        }).isDialog(true).build<Any>()

        val dialog = pvOptions.dialog
        // Stretches the picker's container to the full screen width with no margins, and slides it
        // in at the bottom.
        dialog.window?.let { window ->
            val mContainer = pvOptions.dialogContainerLayout
            val bottomDialogLayoutParams =
                mContainer.layoutParams as FrameLayout.LayoutParams
            bottomDialogLayoutParams.width = DensityUtil.getScreenWidth(window.context)
            bottomDialogLayoutParams.setMargins(0, 0, 0, 0)
            mContainer.layoutParams = bottomDialogLayoutParams
            window.setWindowAnimations(R.style.Animation_CustomPopup)
            window.setGravity(Gravity.BOTTOM)
        }
        pvOptions.setPicker(options)
        pvOptions.show()
    }

    private fun updateSubmitState() {
        // Submit is enabled only when the gift, number and reward fields all show text; the check
        // reads the views, not wishData.
        val btnSubmit = requireView().findViewById<Button>(R.id.wish_add)
        val tvWishGift = requireView().findViewById<TextView>(R.id.wish_add_gift).text
        val tvWishNum = requireView().findViewById<TextView>(R.id.wish_add_num).text
        val tvWishReport = requireView().findViewById<TextView>(R.id.wish_add_report).text
        btnSubmit.isEnabled = !tvWishGift.isNullOrEmpty() && !tvWishNum.isNullOrEmpty() && !tvWishReport.isNullOrEmpty()
    }

    // 返回许愿列表
    override fun onSubmitSuccess() {
        // The wish list is shown on the parent manager so it stays open after this dialog closes
        // on the next line.
        WishDF().showDialog(parentFragmentManager)
        dismissSafely()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.dialog_wish_add
    }

    override fun showBackButton(): Boolean {
        return true
    }
}
