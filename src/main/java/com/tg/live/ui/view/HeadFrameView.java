/*
 * Combines an avatar image and a frame image from an inflated layout. It offers setters that load
 * the avatar from a URL or a resource and pick the frame from a type code, a VIP car, or nothing.
 * Every setter changes the avatar, but only some of them set or clear the frame, so a previous
 * frame can remain.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.drip.live.R;
import com.tg.live.databinding.HeadFrameViewBinding;
import com.tg.live.entity.VipCarInfo;
import com.tg.live.manager.ConfigManager;

public class HeadFrameView extends ConstraintLayout {
    private HeadFrameViewBinding binding;


    public HeadFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the layout's views its children, so the binding's images
        // live inside this layout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.head_framw_view, this, true);
    }

    /**
     * 设置头像和头像框
     *
     * @param frameType 头像框类型
     * @param imgUrl    头像Url
     */
    public void setHead(int frameType, String imgUrl) {
        //头像
        binding.avatarImage.setImage(imgUrl);

        // Only codes 34, 35 and 39 get an animated frame; code 1 and every other code clear the
        // frame with resource 0.
        if (frameType == 1) {
            binding.frameImage.setImageResource(0);
        } else if (frameType == 34) {//铜牌
            binding.frameImage.setwebpAnim(R.drawable.frame_copper);
        } else if (frameType == 35) {//银牌
            binding.frameImage.setwebpAnim(R.drawable.frame_silver);
        } else if (frameType == 39) {//金牌
            binding.frameImage.setwebpAnim(R.drawable.frame_gold);
        } else {
            binding.frameImage.setImageResource(0);
        }
    }


    /**
     * 设置座驾头像
     */
    public void setHead(int frameType, boolean hasWealthyLevel, String imgUrl, int carId) {
        //头像
        binding.avatarImage.setImage(imgUrl);
        // The frame comes from the VIP car config's svga asset. frameType and hasWealthyLevel are
        // not read, and an unknown car id leaves the earlier frame in place.
        VipCarInfo carInfo = ConfigManager.getInstance().getVipCarInfo(carId);
        if (carInfo != null) {
            binding.frameImage.setImage(carInfo.getSvga());
        }
    }

    /**
     * 设置资源头像框
     */
    public void setHeadFrame(int resId) {
        binding.avatarImage.setImageResource(resId);
        // The frame is cleared so that only the resource avatar shows.
        binding.frameImage.setImageResource(0);
    }

    /**
     * 设置Url头像框
     */
    public void setHeadFrame(String imgUrl) {
        // Only the avatar changes here, and the current frame is kept.
        binding.avatarImage.setImage(imgUrl);
    }

    /**
     * Border settings go to the avatar image only, not the frame.
     */
    public void setBorderWidth(int borderWidth) {binding.avatarImage.setBorderWidth(borderWidth);}

    public void setBorderColor(int borderColor) {binding.avatarImage.setBorderColor(borderColor);}
}
