/*
 * Shows a full-server welcome banner for users taken one at a time from the head of a caller's
 * list. Each user is either handed straight to the OnEnterListener, when a stored per-user flag is
 * set or no banner style applies, or gets a banner. The banner is styled by guard type or by the
 * user's VIP entry config, slides in from the right, stays four seconds, then hides and reports
 * the same user to the listener. A running slide animator or a non-null hideTimer marks the banner
 * busy. While it is busy showEnter returns without touching the list, so the caller can call it
 * again later.
 */
package com.tg.live.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.anim.AnimatorEndListener;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VipCarInfo;
import com.tg.live.manager.ConfigManager;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.KeyValueStore;
import com.tg.live.util.StringUtils;

import java.util.List;

/**
 * 欢迎全服
 */
public class ShowFullEnterView extends LinearLayout {

    private LinearLayout contentLayout;
    private GradeLevelView gradeLevelView;
    private TextView nameView;
    private ImageView guardBg;

    /**
     * Created once on first display and reused; its start makes the banner visible and its end
     * starts the hide countdown.
     */
    private Animator slideAnimator;

    /**
     * Non-null from the end of the slide until the countdown finishes or release() runs; showEnter
     * treats that whole span as busy.
     */
    private CountDownTimer hideTimer;
    private String welcomeText;
    private Context context;
    private PhotoView dotImage;
    private RoomUser currentUser;
    private LayoutParams gradeLayoutParams;
    View rootView;

    private OnEnterListener listener;

    public ShowFullEnterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowFullEnterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated without a parent and then added, so the banner root is this view's child and
        // stays GONE until a slide starts.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_full_enter, null);
        contentLayout = rootView.findViewById(R.id.ll_full);

        gradeLevelView = rootView.findViewById(R.id.user_grade_level_enter_view);
        nameView = rootView.findViewById(R.id.tv_inName);
        dotImage = rootView.findViewById(R.id.iv_dot2);
        guardBg = rootView.findViewById(R.id.iv_guard_bg);
        rootView.setVisibility(GONE);
        addView(rootView);

        // Kept so each display can reset or set the grade badge's left margin; the cast requires
        // the badge's parent in the layout to be a LinearLayout.
        gradeLayoutParams = (LayoutParams) gradeLevelView.getLayoutParams();
        DensityUtil.getScreenWidth(context);
    }

    public void showEnter(List<RoomUser> list, int anchorIdx) {
        // Without a listener nothing is shown or removed.
        if (list == null || list.size() == 0 || this.listener == null) return;
        final RoomUser user = list.get(0);
        if (user == null) return;
        // When the stored boolean for the current user id is true, users are passed to the
        // listener immediately, even while a banner is on screen.
        if (KeyValueStore.getBoolean("gift_type" + AppHolder.getInstance().getUserIdx(), false) && this.listener != null) {
            list.remove(user);
            this.listener.onUserEnter(user);
        } else {
            // Busy: the user stays at the head of the list for a later call.
            if ((slideAnimator != null && slideAnimator.isRunning()) || hideTimer != null) {
                return;
            }

            list.remove(user);

            boolean bFull = false;

            // Resets the dot image, guard background and badge margin left over from the previous
            // banner.
            dotImage.setVisibility(VISIBLE);
            guardBg.setBackgroundResource(0);
            gradeLayoutParams.leftMargin = 0;

            // Guard styling applies only when the user's anchor matches the given one or the
            // caller passes -1. Type 3 also needs fans level 5 or more; every other case falls
            // through to the VIP entry config.
            if (user.getGuardType() > 0 && (anchorIdx == user.getAnchorIdx() || anchorIdx == -1)) {
                if (user.getGuardType() == 1) {
                    guardBg.setBackgroundResource(R.drawable.guard_enter_silver_icon);
                    contentLayout.setBackgroundResource(R.drawable.bg_guard_enter_silver);
                    dotImage.setImageResource(0);
                } else if (user.getGuardType() == 2) {
                    guardBg.setBackgroundResource(R.drawable.guard_enter_gold_icon);
                    contentLayout.setBackgroundResource(R.drawable.bg_guard_enter_gold);
                    dotImage.setImageResource(0);
                } else if (user.getGuardType() == 3 && user.getFansLevel() >= 5) {
                    contentLayout.setBackgroundResource(R.drawable.fans_group_enter);
                    dotImage.setImageResource(0);
                } else {
                    bFull = true;
                }
            } else {
                bFull = true;
            }
            if (bFull) {
                // A found config that is not a guard entry sets the style. No config, or a
                // guard-entry config, hands the user to the listener and stops.
                final VipCarInfo info = ConfigManager.getInstance().getVipCarInfo(user.nEnterID);
                if (info != null && !info.isGuardEnterInfo()) {
                    // The user gets no banner only if the config has neither an animation path nor
                    // a background image.
                    bFull = StringUtils.isEmpty(info.getSvga()) && StringUtils.isEmpty(info.getImg_bg());
                    dotImage.setImageResource(0);
                    // Spacing is a percentage of 225 dp: for example, spacing 40 gives 0.4 ×
                    // dpToPx(225) pixels of badge margin.
                    gradeLayoutParams.leftMargin = (int) (info.getSpacing() / 100f * DensityUtil.dpToPx(225));
                    if (!StringUtils.isEmpty(info.getSvga())) {
                        dotImage.loadAnimation(info.getSvga(), -1, new androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback() {
                            @Override
                            public void onAnimationEnd(Drawable drawable) {
                                super.onAnimationEnd(drawable);
                            }
                        });

                    }
                    // The background loads asynchronously. A failure hides the banner root, and an
                    // animated WebP result is set to loop forever and started.
                    Glide.with(context)
                            .load(info.getImg_bg())
                            .into(new CustomViewTarget<View, Drawable>(contentLayout) {
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    rootView.setVisibility(GONE);
                                }

                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    contentLayout.setBackground(resource);
                                    if (resource instanceof WebpDrawable) {
                                        ((WebpDrawable) resource).setLoopCount(WebpDrawable.LOOP_FOREVER);
                                        ((WebpDrawable) resource).start();
                                    }
                                }

                                @Override
                                protected void onResourceCleared(@Nullable Drawable placeholder) {

                                }
                            });
                } else {
                    if (listener != null) {
                        listener.onUserEnter(user);
                    } else {
                        showEnter(list, anchorIdx);
                    }
                    return;
                }
            }
            // No style to show, so the user goes to the listener without a banner.
            if (bFull) {
                listener.onUserEnter(user);
                return;
            }
            currentUser = user;
            String nickName = user.getNickname();
            // The display id is the user's good id when one is set, otherwise the plain idx; here
            // it only selects the welcome string.
            int name = user.getGoodId() == 0 ? user.getIdx() : user.getGoodId();
            gradeLevelView.bindRoomUser(user);

            // Ids under 10000 choose between two strings at a 6-character threshold. Higher ids
            // use the for-you string when flagged, otherwise three name lengths: over 9, 6 to 9,
            // and 5 or fewer characters. For example, id 12345 with a 7-character name gets
            // enter_room2.
            if (name < 10000) {
                if (nickName.length() > 6) {
                    welcomeText = getResources().getString(R.string.enter_room3);
                } else if (nickName.length() <= 6) {
                    welcomeText = getResources().getString(R.string.enter_room2);
                }
            } else {
                if (user.getEnterInfo().getIsForYou()) {
                    welcomeText = getResources().getString(R.string.live_enter_for_you);
                    nameView.setTextColor(getResources().getColor(R.color.enter_for_you));
                } else {
                    if (nickName.length() > 9) {
                        welcomeText = getResources().getString(R.string.enter_room3);
                    } else if (nickName.length() <= 9 && nickName.length() > 5) {
                        welcomeText = getResources().getString(R.string.enter_room2);
                    } else {
                        welcomeText = getResources().getString(R.string.enter_room1);
                    }
                    nameView.setTextColor(getResources().getColor(R.color.white));
                }
            }
            nameView.setText(nickName + " " + welcomeText);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nameView.getLayoutParams();
            layoutParams.setMargins(0, 0, 40, 0);
            nameView.setLayoutParams(layoutParams);

            if (slideAnimator == null) {
                // Slides from one screen width to the right of its place back to its place in 800
                // ms.
                slideAnimator = ObjectAnimator.ofFloat(rootView, "translationX", DensityUtil.getScreenWidth(context), 0);
                slideAnimator.setDuration(800);
                slideAnimator.addListener(new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        startHideCountdown();
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        rootView.setVisibility(VISIBLE);
                    }
                });
            }
            slideAnimator.start();
        }
    }

    private void startHideCountdown() {
        // Four seconds with one-second ticks; ticks with 2 to 3 seconds left set the name view
        // selected.
        hideTimer = new CountDownTimer(4 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished <= 3000 && millisUntilFinished >= 2000) {
                    nameView.setSelected(true);
                }
            }

            @Override
            public void onFinish() {
                // Nulling the timer clears the busy state before the listener is told, so the
                // listener can call showEnter for the next user right away.
                if (hideTimer != null) {
                    hideTimer.cancel();
                    hideTimer = null;
                }
                rootView.setVisibility(GONE);
                dotImage.setImageResource(0);
                if (listener != null) {
                    listener.onUserEnter(currentUser);
                }
                nameView.setSelected(false);
            }
        }.start();
    }

    /**
     * Cancelling here stops onFinish, so the banner is left as it is and the listener is not
     * called for the current user.
     */
    public void release() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    public void setShowFullListener(OnEnterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops and drops an animated WebP background so it stops animating once the view leaves
        // the window.
        Drawable drawable = contentLayout.getBackground();
        if (drawable instanceof WebpDrawable) {
            ((WebpDrawable) drawable).stop();
            contentLayout.setBackground(null);
        }
    }

    public interface OnEnterListener {
        void onUserEnter(RoomUser user);
    }
}
