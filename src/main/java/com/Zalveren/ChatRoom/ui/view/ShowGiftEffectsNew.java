/*
 * Shows one sent-gift banner at a time: the panel slides in, the gift image moves across, the gift
 * count animates up, and then the banner either takes over a queued combo gift or waits out a show
 * time and fades out. Gifts that arrive while a banner is up are merged into a single pending
 * slot. That slot replaces the current gift when a count animation ends, or it is reposted as a
 * room event after the fade-out. Lucky-win results on the current gift play one at a time through
 * getWinCount, and each win animation's end calls it again until the list is empty. A listener
 * hears about avatar taps, finished gifts and big wins by the local user.
 */
package com.Zalveren.ChatRoom.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Zalveren.ChatRoom.R;
import com.Zalveren.ChatRoom.cache.GiftCache;
import com.Zalveren.ChatRoom.entity.Gift;
import com.Zalveren.ChatRoom.entity.LuckyWin;
import com.Zalveren.ChatRoom.entity.MobileRoom;
import com.Zalveren.ChatRoom.entity.UserStatus;
import com.Zalveren.ChatRoom.entity.event.EventRoomMessage;
import com.Zalveren.ChatRoom.util.DensityUtil;
import com.Zalveren.ChatRoom.util.ImageLoader;
import com.Zalveren.ChatRoom.ui.view.wheelview.NumView;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ShowGiftEffectsNew extends LinearLayout {

    /**
     * 礼物效果容器
     */
    private FrameLayout giftContainer;
    /**
     * 目标用户
     */
    private TextView toUserText;
    /**
     * 送礼物信息布局
     */
    private RelativeLayout giftInfoLayout;
    /**
     * 来源用户头像
     */
    private SimpleDraweeView fromUserHead;
    /**
     * 来源用户礼物文字
     */
    private TextView fromUserGiftText;
    /**
     * 目标用户礼物文字
     */
    private TextView toUserGiftText;
    /**
     * 礼物图片
     */
    private SimpleDraweeView giftImage;
    /**
     * 礼物图片上的加号
     */
    private ImageView addIcon;
    /**
     * 礼物的数量
     */
    private NumView giftCountView;
    /**
     * 中奖显示
     */
    private TextView smallWinText;
    /**
     * 大奖显示
     */
    private RelativeLayout bigWinLayout;
    private TextView bigWinNumText;
    private ImageView rotateIcon;

    /**
     * Set to 1 by showGift and back to 0 when the fade-out ends.
     */
    public int giftEffectsType;
    /**
     * Set by startHideTimer and cleared when it fires or when a pending gift takes over. A
     * non-null value tells queueGift that the count has finished and the banner is idle.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * 当前礼物
     */
    private Gift currentGift = null;

    /**
     * 待连送礼物
     */
    private Gift pendingGift = null;

    /**
     * True only while the fade-out runs. During that time queueGift holds gifts and addLuckyWin
     * drops wins, because the fade-out's end reports the gift and hands on the pending one.
     */
    private boolean animating = false;
    private GiftListener giftListener;
    /**
     * Kept for layout inflation, dp conversion and resource lookups.
     */
    private Context context;

    /**
     * The one- and two-argument constructors both end here, so initView runs once per instance.
     */
    @TargetApi(11)
    public ShowGiftEffectsNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public ShowGiftEffectsNew(Context context) {
        this(context, null);
    }

    public ShowGiftEffectsNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        // The layout is inflated without a parent and then added as this LinearLayout's only
        // child.
        View view = LayoutInflater.from(context).inflate(R.layout.view_gift_effects_new, null);
        giftContainer = (FrameLayout) view.findViewById(R.id.fr_gift_container);
        toUserText = (TextView) view.findViewById(R.id.toUser);
        giftInfoLayout = (RelativeLayout) view.findViewById(R.id.rlGiftInfo);
        fromUserHead = (SimpleDraweeView) view.findViewById(R.id.fromUserHead);
        fromUserHead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when no gift is on screen.
                if (giftListener != null && currentGift != null) {
                    giftListener.onGiftClicked(currentGift);
                }
            }
        });
        fromUserGiftText = (TextView) view.findViewById(R.id.fromUser_gift);
        // Selecting the text lets a marquee run when the layout asks for one, so long names
        // scroll.
        fromUserGiftText.setSelected(true);
        toUserGiftText = (TextView) view.findViewById(R.id.toUser_gift);
        toUserGiftText.setSelected(true);
        giftImage = (SimpleDraweeView) view.findViewById(R.id.iv_Gift_png);
        addIcon = (ImageView) view.findViewById(R.id.iv_add);
        giftCountView = (NumView) view.findViewById(R.id.giftCountView);
        smallWinText = (TextView) view.findViewById(R.id.tvSmallWin);
        bigWinLayout = (RelativeLayout) view.findViewById(R.id.rlBigWin);
        bigWinNumText = (TextView) view.findViewById(R.id.tvBigWinNum);
        rotateIcon = (ImageView) view.findViewById(R.id.iv_rotate);
        // The container stays hidden until showGift's slide-in starts.
        giftContainer.setVisibility(GONE);
        addView(view);
    }

    /**
     * 显示带动画礼物
     */
    @TargetApi(11)
    public void showGift(Gift gift) {
        // The chain is slide-in, then the gift image move, then the count animation, then the
        // pending-gift swap or the hide timer.
        currentGift = gift;

        setGiftEffectsType(1);
        String giftPath = GiftCache.getInstance().getGiftPath(gift);
        Uri uri = Uri.parse("file://" + giftPath);
        giftImage.setImageURI(uri);
        ImageLoader.loadImage(gift.getHeadUrl(), fromUserHead,
                DensityUtil.dip2px(context, 40), DensityUtil.dip2px(context, 40));
        fromUserGiftText.setText(gift.getFromName());

        // A gift to the local user gets the highlighted background, the primary color and the
        // localized "you" label in place of the receiver's name.
        if (gift.getToUserIdx() == UserStatus.getInstance().userInfo.getIdx()) {
            giftInfoLayout.setBackgroundResource(R.drawable.live_img_gift_me);
            toUserGiftText.setText(getResources().getString(R.string.you));
            toUserText.setTextColor(getResources().getColor(
                    R.color.color_primary));
            toUserGiftText.setTextColor(getResources().getColor(
                    R.color.color_primary));
            toUserGiftText.setTextColor(getResources().getColor(
                    R.color.color_primary));
            fromUserGiftText.setTextColor(getResources().getColor(
                    R.color.color_primary));
        } else {
            giftInfoLayout.setBackgroundResource(R.drawable.live_img_gift);
            toUserText
                    .setTextColor(getResources().getColor(R.color.white));
            toUserGiftText.setText(gift.getToName());
            toUserGiftText.setTextColor(getResources().getColor(R.color.white));
            fromUserGiftText.setTextColor(getResources().getColor(R.color.white));
        }
        // Slides the container's X from -200dp to 10dp over 200 ms. It becomes visible only when
        // the slide starts.
        ObjectAnimator animator = ObjectAnimator.ofFloat(giftContainer, "X",
                -DensityUtil.dip2px(context, 200),
                DensityUtil.dip2px(context, 10));
        animator.setDuration(200).addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                giftContainer.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                playGiftMoveAnimation();
            }
        });
        animator.start();
        // Wins already attached to the gift start playing at once, alongside the slide-in.
        getWinCount();
    }

    /**
     * Fades out while shifting 100 pixels to the right over 500 ms.
     */
    private void fadeOutGift() {
        animating = true;
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
        TranslateAnimation ta = new TranslateAnimation(0, 100, 0, 0);
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(aa);
        as.addAnimation(ta);
        as.setDuration(500);
        giftContainer.startAnimation(as);
        as.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // All parts are reset to hidden, so the next showGift starts from a blank banner.
                giftContainer.setVisibility(GONE);
                giftImage.setVisibility(INVISIBLE);
                addIcon.setVisibility(INVISIBLE);
                giftCountView.setVisibility(GONE);
                smallWinText.setVisibility(INVISIBLE);
                bigWinLayout.setVisibility(INVISIBLE);

                setGiftEffectsType(0);
                Gift gift = currentGift;
                currentGift = null;
                animating = false;
                // Processing animation was finished.
                if (giftListener != null) {
                    if (pendingGift != null) {
                        // The reported end number leaves out the pending gift's count. For
                        // example, an end number of 10 with 3 pending is reported as 7.
                        gift.setEndNum(gift.getEndNum() - pendingGift.getCount());
                    }
                    giftListener.onGiftFinished(gift);
                }
                if (pendingGift != null) {
                    // The pending gift is passed on by posting a room message event that carries
                    // it on the default EventBus, and then the slot is cleared.
                    EventRoomMessage eventRoomMessage = new EventRoomMessage(
                            20009, pendingGift);
                    EventBus.getDefault().post(eventRoomMessage);
                    pendingGift = null;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * Moves the gift image from x=0 to 120dp over 200 ms with acceleration, and then starts the
     * count.
     */
    private void playGiftMoveAnimation() {
        giftImage.setVisibility(VISIBLE);
        addIcon.setVisibility(VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(giftImage, "X", 0,
                DensityUtil.dip2px(context, 120));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Display gift number
                if (currentGift != null) {
                    showGiftNum(currentGift.getEndNum());
                }
            }
        });
        animator.setDuration(200).start();
    }

    private void showGiftNum(int endNum) {
        // The listener is replaced on each call, so only the latest count decides what follows:
        // the pending gift if one waits, otherwise the hide timer.
        giftCountView.setOnAnimatorListener(new NumView.NumAnimationListener() {
            @Override
            public void onNumAnimationEnd() {
                if (pendingGift != null) {
                    showPendingGift();
                } else {
                    startHideTimer();
                }
            }
        });
        giftCountView.setNum(endNum);
    }

    /**
     * Cancels any earlier timer so only one runs. The interval equals the total time, so only
     * onFinish does anything. The length comes from MobileRoom.getGiftShowTime for the current
     * gift.
     */
    private void startHideTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(MobileRoom.getGiftShowTime(currentGift),
                MobileRoom.getGiftShowTime(currentGift)) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                fadeOutGift();
            }
        };
        countDownTimer.start();
    }

    /**
     * Cancels the hide timer, makes the pending gift current and counts up to its end number in
     * the same banner, without a new slide-in.
     */
    private void showPendingGift() {
        if (pendingGift == null) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        /* 从当前礼物复制中奖列表,判断是否可以显示中奖结果 */
        if (currentGift.getLuckyWinList() != null && currentGift.getLuckyWinList().size() > 0) {
            currentGift.addWins(pendingGift.getLuckyWinList());
            pendingGift.setLuckyWinList(currentGift.getLuckyWinList());
        }

        currentGift = pendingGift;
        showGiftNum(currentGift.getEndNum());
        // Cleared after the swap, so the next queueGift fills a fresh slot.
        pendingGift = null;
    }

    public boolean isCurrentGift(Gift gift) {
        // Returns false when nothing is shown, and otherwise defers to Gift.isSameGift.
        return currentGift != null && currentGift.isSameGift(gift);
    }

    /**
     * The first gift fills the slot and later ones merge into it through mergeGift.
     */
    public void queueGift(Gift gift) {
        if (this.pendingGift == null) {
            this.pendingGift = gift;
        } else {
            this.pendingGift.mergeGift(gift);
        }
        // The gift takes over at once only when the count is done and the fade has not begun.
        // Otherwise it is picked up when the count animation ends or reposted after the fade-out.
        if (!animating && countDownTimer != null) {
            showPendingGift();
        }
    }

    /**
     * Wins for a gift that is not on screen, or that arrive during the fade-out, are dropped.
     * Otherwise the win is appended, and getWinCount starts it if no win animation is playing.
     */
    public void addLuckyWin(Gift gift, LuckyWin luckyWin) {
        if (isCurrentGift(gift)) {
            if (!animating) {
                List<LuckyWin> listWins = new ArrayList<>();
                listWins.add(luckyWin);
                currentGift.addWins(listWins);
                getWinCount();
            }
        }
    }

    /**
     * Once emptied, neither the swap nor the post-fade repost takes place.
     */
    public void clearPendingGift() {
        pendingGift = null;
    }

    private void showWinResult(int winCount) {
        // The hide timer restarts first, so the banner stays for a full show time after each win.
        startHideTimer();

        // Counts under 500 show as text. Larger counts are drawn as one digit image per digit, so
        // 1234 becomes four lucky_num images followed by the win multiple's image.
        if (winCount < 500) {
            smallWinText.setText(context.getString(R.string.gift_award, winCount));
            playSmallWinAnimation();
        } else {

            String iconTag = "";

            // Each character is a decimal digit of a non-negative count, so Integer.valueOf yields
            // 0 to 9.
            char[] numStringArr = String.valueOf(winCount).toCharArray();

            for (char numChar : numStringArr) {
                iconTag += buildNumImageTag(Integer.valueOf(numChar + ""));
            }
            // imageGetter turns each tag's source, a drawable resource id, into an inline image.
            Spanned htmlSpanned = Html.fromHtml(iconTag + "<img src = '" + R.drawable.icon_win_multiple + "'/>", imageGetter, null);
            //将spanned转为spannableBuilder
            SpannableStringBuilder ssb = new SpannableStringBuilder(htmlSpanned);
            //设置到显示的textview中
            bigWinNumText.setText(ssb);
            playBigWinAnimation();
            // The vibration and onBigWin happen only when the local user sent the gift. The
            // pattern waits 100 ms, vibrates 10 ms, pauses 100 ms and vibrates 1000 ms, and the
            // repeat index -1 plays it once.
            if (currentGift.getFromUserIdx() == UserStatus.getInstance().userInfo.getIdx()) {
                Vibrator vibrator = (Vibrator) UserStatus.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(new long[]{100, 10, 100, 1000}, -1);
                if (giftListener != null) {
                    giftListener.onBigWin(this);
                }
            }
        }
    }

    /**
     * Scales the layout from 2.5x to 1x on both axes in 200 ms, then spins the icon once over 2 s.
     * At the end it hides the layout and asks for the next win.
     */
    @TargetApi(11)
    private void playBigWinAnimation() {
        bigWinLayout.setVisibility(VISIBLE);
        //旋转
        ObjectAnimator rotate = ObjectAnimator.ofFloat(rotateIcon, "rotation", 0, 360).setDuration(2000);
        //放大
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(bigWinLayout, "scaleX", 2.5f, 1).setDuration(200);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(bigWinLayout, "scaleY", 2.5f, 1).setDuration(200);

        AnimatorSet scaleSet = new AnimatorSet();

        scaleSet.play(scaleX).with(scaleY).before(rotate);
        scaleSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                bigWinLayout.setVisibility(INVISIBLE);
                getWinCount();
            }
        });
        scaleSet.start();
    }

    /**
     * Fades from 0.4 to 1 while scaling from 1.5x to 1x in 300 ms, then fades back to 0.4 over 500
     * ms after a 1 s delay. At the end it hides the text and asks for the next win.
     */
    @TargetApi(11)
    private void playSmallWinAnimation() {
        smallWinText.setVisibility(VISIBLE);
        //放大缩小
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(smallWinText, "scaleX", 1.5f, 1).setDuration(300);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(smallWinText, "scaleY", 1.5f, 1).setDuration(300);
        //透明度
        ObjectAnimator aphlaAnimation1 = ObjectAnimator.ofFloat(smallWinText, "alpha", 0.4f, 1.0f).setDuration(300);
        ObjectAnimator aphlaAnimation2 = ObjectAnimator.ofFloat(smallWinText, "alpha", 1.0f, 0.4f).setDuration(500);
        aphlaAnimation2.setStartDelay(1000);

        AnimatorSet scaleSet = new AnimatorSet();

        scaleSet.play(aphlaAnimation1).with(scaleX).with(scaleY).before(aphlaAnimation2);
        scaleSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                smallWinText.setVisibility(INVISIBLE);
                getWinCount();
            }
        });
        scaleSet.start();
    }

    //没有正在显示的中奖特效时，显示下一个中奖结果
    private void getWinCount() {
        // A visible win view acts as a lock, so only one win animation runs at a time.
        if (smallWinText.getVisibility() == VISIBLE) {
            return;
        }
        if (bigWinLayout.getVisibility() == VISIBLE) {
            return;
        }

        if (currentGift == null) {
            return;
        }

        if (currentGift.getLuckyWinList().size() > 0) {
            // The first win is taken, started, then removed, so wins play in arrival order.
            LuckyWin luckyWin = currentGift.getLuckyWinList().get(0);
            showWinResult(luckyWin.getWinCount());
            currentGift.getLuckyWinList().remove(luckyWin);
        }
    }

    public int getGiftEffectsType() {
        return giftEffectsType;
    }

    public void setGiftEffectsType(int giftEffectsType) {
        this.giftEffectsType = giftEffectsType;
    }

    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            // The source is the decimal resource id written into the tag. An id of 0, which
            // getIdentifier returns for an unknown name, gives no image.
            int id = Integer.parseInt(source);
            Drawable drawable = null;
            if (id == 0) {
                return null;
            } else {
                try {
                    drawable = context.getResources().getDrawable(id);
                    if (drawable == null) {
                        return null;
                    } else {
                        // The bounds are set to the intrinsic size, so the inline image gets its
                        // natural size in the text.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                                drawable.getIntrinsicHeight());
                    }
                } catch (OutOfMemoryError e) {
                    System.gc();
                }
            }
            return drawable;
        }
    };

    /**
     * For example, 7 gives an img tag whose source is the id of the drawable named lucky_num7.
     */
    private String buildNumImageTag(int num) {
        return "<img src = '" + getResources().getIdentifier("lucky_num" + num, "drawable", context.getPackageName()) + "'/>";
    }

    /**
     * Returns null when the file cannot be opened or decoded.
     */
    public static Bitmap decodeBitmapFile(String imgPath) {
        Bitmap bitmap = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(imgPath);
            bitmap = BitmapFactory.decodeStream(fileInputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void setOnGiftListener(GiftListener giftListener) {
        this.giftListener = giftListener;
    }

    /**
     * onGiftFinished fires after the fade-out, onBigWin fires for the local sender's wins of 500
     * or more, and onGiftClicked fires on an avatar tap.
     */
    public interface GiftListener {
        void onGiftFinished(Gift gift);

        void onBigWin(ShowGiftEffectsNew view);

        void onGiftClicked(Gift gift);
    }
}
