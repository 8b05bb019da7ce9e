/*
 * Shows one seat of a voice room: an inflated data-bound layout with avatar, name, gift counter,
 * mute icon, seat label, boss icon and animation, talking ring and emoji area. setUser is the main
 * entry and chooses between a locked seat, a seat whose user index is non-zero and a seat whose
 * user index is 0, calling the smaller setters in each case. Two flags read from KeyValueStore
 * control whether gift counts and the boss decoration appear. resizeViews adjusts avatar, talking
 * ring and animation container sizes from a given size and type, and setTalking starts or stops an
 * animated WebP ring.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.drip.live.R;
import com.tg.live.ViewIds;
import com.tg.live.databinding.VoiceTalkBinding;
import com.tg.live.entity.Emoji;
import com.tg.live.entity.RoomUser;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.KeyValueStore;
import com.tg.live.util.TextFormatter;

public class VoiceTalkView extends ConstraintLayout {

    private VoiceTalkBinding binding;

    public VoiceTalkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceTalkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.voice_talk, this, true);
        final TypedArray tas = context.obtainStyledAttributes(attrs, ViewIds.StyleableAttrs.VoiceTalkView);
        // The TypedArray must be recycled after reading, as done below.
        tas.getDimension(1, DensityUtil.dp(43));
        tas.getDimension(0, DensityUtil.dp(43));

        tas.recycle();
    }

    /**
     * The avatar is set to 1.25 times the given size with integer math: width 43 gives 430 / 8 =
     * 53 and width 100 gives 125.
     */
    public void resizeViews(int width, int height, int type) {
        //resize head info
        LayoutParams headInfoParams = (LayoutParams) binding.sdHead.getLayoutParams();
        headInfoParams.width = width * 10 / 8;
        headInfoParams.height = height * 10 / 8;
        binding.sdHead.setLayoutParams(headInfoParams);

        // Only a width exactly equal to 43dp, the size also used as the default in initViews, gets
        // the 63dp talking ring; any other width gets 70dp.
        if (width != DensityUtil.dp(43)) {
            LayoutParams imgTalkingParams = (LayoutParams) binding.sdTalking.getLayoutParams();
            imgTalkingParams.width = DensityUtil.dp(70);
            imgTalkingParams.height = DensityUtil.dp(70);
            binding.sdTalking.setLayoutParams(imgTalkingParams);
        } else {
            LayoutParams imgTalkingParams = (LayoutParams) binding.sdTalking.getLayoutParams();
            imgTalkingParams.width = DensityUtil.dp(63);
            imgTalkingParams.height = DensityUtil.dp(63);
            binding.sdTalking.setLayoutParams(imgTalkingParams);
        }

        ViewGroup.LayoutParams svgaParams = binding.svgaContainer.getLayoutParams();
        // Type 0 uses a wide 120x92dp animation container; any other type uses a square 85x85dp
        // one.
        if (type == 0) {
            svgaParams.width = DensityUtil.dp(120);
            svgaParams.height = DensityUtil.dp(92);
        } else {
            svgaParams.width = DensityUtil.dp(85);
            svgaParams.height = DensityUtil.dp(85);
        }
        binding.svgaContainer.setLayoutParams(svgaParams);

    }

    public void setOtherMute(boolean mute) {
        binding.ivMute.setVisibility(mute ? VISIBLE : GONE);
    }

    public void setHeadInfo(int levelID, boolean isVip, String imageUrl, int headId) {
        binding.sdHead.setHead(levelID, isVip, imageUrl, headId);
    }

    public void setNameText(int idx, String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            // An empty nickname shows a placeholder; seat 8 gets its own text in the accent color,
            // and other seats get a white one.
            if (idx == 8) {
                binding.tvName.setText("立即上座");
                binding.tvName.setTextColor(getResources().getColor(R.color.color_FCB938));
            } else {
                binding.tvName.setText("虚位以待");
                binding.tvName.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            binding.tvName.setText(nickName);
            binding.tvName.setTextColor(getResources().getColor(R.color.white));
        }
    }

    public void setGiftVisible(boolean visible) {
        // INVISIBLE, not GONE, so the counter keeps its space in the layout.
        binding.tvGiftCount.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setGiftCounter(int counter) {
        // The counter is shown only when the "voice_gift_count" flag is on, and the text goes
        // through TextFormatter.
        boolean showCounter = KeyValueStore.getBoolean("voice_gift_count", false);
        if (!showCounter) {
            binding.tvGiftCount.setVisibility(INVISIBLE);
        } else {
            binding.tvGiftCount.setText(TextFormatter.formatCountText(getContext(), counter));
            binding.tvGiftCount.setVisibility(VISIBLE);
        }
    }

    public void setNameVisible(boolean visible) {
        binding.tvName.setVisibility(visible ? VISIBLE : GONE);
    }

    public void updateBossIcon(RoomUser user, boolean locked) {
        // The emoji view is cleared on every update, so a seat refresh removes any emoji on
        // screen.
        binding.emojiView.clear();
        boolean boss = KeyValueStore.getBoolean("voice_boss", false);
        // The boss icon needs an unlocked seat, getPhoneNo equal to 9 and the "voice_boss" flag;
        // the boss animation view is shown only when the user's index is 0.
        boolean useBossIcon = !locked && user.getPhoneNo() == 9 && boss;
        if (useBossIcon) {
            binding.gsSmallCircle.setVisibility(VISIBLE);
            binding.gsSmallCircle.setImageResource(R.drawable.icon_voice_circle);
            binding.playBossSvga.setVisibility(user.getIdx() == 0 ? VISIBLE : GONE);
            return;
        }

        binding.gsSmallCircle.setVisibility(GONE);
        binding.playBossSvga.setVisibility(GONE);
    }

    public void setIndexLabel(boolean isAnchor, int idx) {
        binding.tvIdx.setBackgroundResource(R.drawable.app_voice_gift_value);
        // Seat 0 shows a fixed text label, and other seats show their number; isAnchor does not
        // affect the result.
        if (idx == 0) {
            binding.tvIdx.setText("主持");
        } else {
            binding.tvIdx.setText(String.valueOf(idx));
        }
    }

    public void setUser(RoomUser user, int idx) {
        // The avatar is made visible first because the index-0 boss branch below hides it, and a
        // later call must show it again.
        binding.sdHead.setVisibility(View.VISIBLE);
        // A locked seat hides name, mute and gift views, draws a lock frame over the avatar and
        // returns before any user data is shown.
        if (user.isLock()) {
            setNameVisible(false);
            setOtherMute(false);
            setGiftVisible(false);
            updateBossIcon(user, true);
            setIndexLabel(false, idx);
            binding.sdHead.setHeadFrame(R.drawable.icon_voice_lock);
            return;
        }
        if (user.getIdx() != 0) {
            setNameVisible(true);
            updateBossIcon(user, false);
            setNameText(idx, user.getNickname());
            // The user's cash value is passed as the gift count, shown only when the gift-count
            // flag is on.
            setGiftCounter(user.getCash());
            setHeadInfo(user.getnShortLevel(), user.getFansLevel() == 2, user.getPhoto(), user.headID);
            setOtherMute(user.isCloseTalk());
            setIndexLabel(true, idx);
        } else {
            setNameVisible(true);
            updateBossIcon(user, false);
            setGiftVisible(false);
            setNameText(idx, user.getNickname());
            setOtherMute(user.isCloseTalk());
            setIndexLabel(false, idx);
            boolean boss = KeyValueStore.getBoolean("voice_boss", false);
            // Uses the same boss condition as updateBossIcon, playing the boss SVGA once in place
            // of the avatar; otherwise the avatar shows the add frame.
            if (user.getPhoneNo() == 9 && boss) {
                binding.sdHead.setVisibility(View.INVISIBLE);
                binding.playBossSvga.startAnim("icon_voice_add_boss.svga", 1);
            } else {
                binding.sdHead.setHeadFrame(R.drawable.icon_voice_add);
            }
        }
    }

    /**
     * Records that the WebP ring was started, so repeated setTalking(true) calls don't reload it
     * and stopping happens only once.
     */
    private boolean webpAnimStarted;

    public void setTalking(boolean talking) {
        PhotoView photoView = binding.sdTalking;
        photoView.setVisibility(talking ? VISIBLE : GONE);
        if (talking) {
            if (!webpAnimStarted) {
                webpAnimStarted = true;
                photoView.setwebpAnim(R.drawable.yy_webp);
            }
        } else {
            // Stopping works only when the drawable is a WebpDrawable, and the flag is cleared
            // only then, so the next talking call restarts it.
            Drawable drawable = photoView.getDrawable();
            if (drawable != null && webpAnimStarted) {
                if (drawable instanceof WebpDrawable) {
                    WebpDrawable webpDrawable = (WebpDrawable) drawable;
                    webpDrawable.stop();
                    webpAnimStarted = false;
                }
            }
        }
    }

    public void showEmoji(Emoji ei) {
        binding.emojiView.showEmoji(ei);
    }
}
