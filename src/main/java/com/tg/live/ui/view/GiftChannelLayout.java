/*
 * A single live-room gift channel: it slides in a gift banner, animates the gift count up to its
 * running total, plays any lucky-win effects attached to the gift, then fades out after a
 * countdown and reports the dismissal. Control runs showGift, then the slide-in end, then
 * updateGift; when the count animation ends, the channel either merges a queued gift or starts the
 * hide countdown, and the countdown ends in hideGift. Wins wait on the current gift's list, and
 * getWinCount starts the next one only when no win view is visible. Each win animation calls it
 * again when it ends, so wins play one at a time. The fields currentGift, pendingGift, playing,
 * hiding and countDownTimer hold the state these steps share.
 */
package com.tg.live.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drip.live.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.tg.live.AppHolder;
import com.tg.live.anim.SvgaAnimationCallback;
import com.tg.live.entity.Chat;
import com.tg.live.entity.Gift;
import com.tg.live.entity.LuckyWin;
import com.tg.live.entity.VipCarInfo;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.GiftCart;
import com.tg.live.manager.BackpackManager;
import com.tg.live.manager.LiveGiftManager;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.NobleLevelHelper;
import com.tg.live.util.StringUtils;
import com.tg.live.ui.view.wheelview.NumView;
import com.zalveren.album.ImageLoader;

import io.reactivex.Observable;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GiftChannelLayout extends FrameLayout {

    /**
     * Html.fromHtml calls this for each img tag, and the src is a drawable resource id written as
     * a decimal string by luckyNumTag and showWinCount. A src of 0, which getIdentifier returns
     * for an unknown name, yields no drawable. On OutOfMemoryError the drawable stays null, so the
     * image is dropped after a GC request.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            int resId = Integer.parseInt(source);
            if (resId == 0) {
                return null;
            }
            Drawable drawable = null;
            try {
                drawable = context.getResources().getDrawable(resId);
                if (drawable == null) {
                    return null;
                }
                // An image span draws nothing without bounds, so the drawable is sized to its
                // intrinsic width and height.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            } catch (OutOfMemoryError outOfMemoryError) {
                System.gc();
            }
            return drawable;
        }
    };

    private RelativeLayout infoLayout;
    private HeadFrameView fromUserHead;
    private TextView fromUserGift;
    private TextView toUserGift;
    private PhotoView giftPhoto;
    private NumView giftCountView;
    private TextView smallWinText;
    private RelativeLayout bigWinLayout;
    private TextView bigWinNumText;
    private ImageView rotateIcon;
    private ImageView luckyIcon;
    private RelativeLayout interceptLayout;
    private PhotoView interceptIcon;
    private SVGAImageView winSvga;
    /**
     * Non-null while a hide countdown is pending; queueGift checks this to decide whether to merge
     * a queued gift at once.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * The gift on display; hideGift clears it when the fade ends, so click handlers ignore clicks
     * after that.
     */
    private Gift currentGift = null;
    /**
     * A gift that arrived while the current one was still counting; further arrivals are merged
     * into it until it is taken over.
     */
    private Gift pendingGift = null;
    /**
     * Set by showGift and cleared by stop or at the end of the hide; the slide-in end and
     * count-end callbacks do nothing once it is false.
     */
    private boolean playing;
    /**
     * True only between the start and end of the hide animation, while the channel can no longer
     * take merges.
     */
    private boolean hiding = false;

    /**
     * Both sets are built on first use and then reused, so their listeners read the fields when
     * they fire rather than values captured at build time.
     */
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;

    private Context context;
    private OnGiftListener onGiftListener;
    private OnDismissListener onDismissListener;

    /**
     * Created on the first SVGA win and reused for later ones.
     */
    private com.opensource.svgaplayer.SVGAParser svgaLoader;

    public GiftChannelLayout(Context context) {
        this(context, null);
    }

    public GiftChannelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftChannelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Inflating with this as root puts the layout's children inside this FrameLayout, so view
        // is this channel itself.
        View view = LayoutInflater.from(context).inflate(R.layout.gift_channel_layout, this);

        infoLayout = view.findViewById(R.id.rlGiftInfo);
        fromUserHead = view.findViewById(R.id.fromUserHead);
        fromUserHead.setOnClickListener(this::onHeadClick);
        fromUserGift = view.findViewById(R.id.fromUser_gift);
        fromUserGift.setSelected(true);
        toUserGift = view.findViewById(R.id.toUser_gift);
        toUserGift.setSelected(true);
        giftPhoto = view.findViewById(R.id.iv_Gift);
        giftCountView = view.findViewById(R.id.giftCountView);
        smallWinText = view.findViewById(R.id.tvSmallWin);
        bigWinLayout = view.findViewById(R.id.rlBigWin);
        bigWinNumText = view.findViewById(R.id.tvBigWinNum);
        rotateIcon = view.findViewById(R.id.iv_rotate);
        interceptLayout = view.findViewById(R.id.rl_intercept_gift);
        interceptIcon = view.findViewById(R.id.sd_intercept_send_gift_icon);
        interceptLayout.setOnClickListener(this::onInterceptClick);

        luckyIcon = view.findViewById(R.id.iv_luck);
        winSvga = view.findViewById(R.id.win_svga);
        // When the SVGA win effect finishes, the view is hidden and the next queued win is pulled.
        winSvga.setCallback((SvgaAnimationCallback) this::onWinSvgaFinished);
    }

    private void onHeadClick(View view) {
        if (onGiftListener != null && currentGift != null) {
            onGiftListener.onHeadClick(currentGift);
        }
    }

    private void onInterceptClick(View view) {
        if (onGiftListener != null && currentGift != null) {
            onGiftListener.onInterceptClick(currentGift);
        }
    }

    /**
     * The SVGA view must be made invisible first, because getWinCount refuses to start a win while
     * it is visible; the SVGA error path uses this too.
     */
    private void onWinSvgaFinished() {
        winSvga.setVisibility(INVISIBLE);
        getWinCount();
    }

    /**
     * 拦截按钮
     *
     * @param gift 当前显示的礼物
     */
    private void refreshIntercept(Gift gift) {
        // Scans the cart linearly for an entry with the same gift id. An empty cart, as
        // StringUtils.isEmpty judges it, hides the button.
        boolean isExist = false;
        List<Gift> list = GiftCart.getInstance().getGifts();
        if (StringUtils.isEmpty(list)) {
            isExist = false;
        } else {
            for (Gift g : list) {
                if (g.getGiftId() == gift.getGiftId()) {
                    isExist = true;
                    break;
                }
            }
        }

        if (isExist) {
            interceptLayout.setVisibility(VISIBLE);
            // The icon always comes from LiveGiftManager, even for backpack gifts.
            String giftPath = LiveGiftManager.getInstance().getGiftPath(gift);
            interceptIcon.setImage(giftPath);
        } else {
            hideIntercept();
        }
    }

    private void hideIntercept() {
        interceptLayout.setVisibility(INVISIBLE);

    }

    /**
     * 显示
     *
     * @param gift 礼物
     */
    public void showGift(final Gift gift) {
        // A user index of 0 makes the call return with nothing shown and no state changed.
        final int userIdx = AppHolder.getInstance().getUserIdx();
        if (userIdx == 0) {
            return;
        }
        // currentGift and playing are set before the slide-in starts because its end listener
        // checks both.
        currentGift = gift;
        playing = true;
        final String giftPath;
        // A from value of 0 takes the image path from LiveGiftManager; any other value uses the
        // backpack icon for the gift id.
        if (gift.getFrom() == 0) {
            giftPath = LiveGiftManager.getInstance().getGiftPath(gift);
        } else {
            giftPath = BackpackManager.getInstance().getIconUrl(gift.getGiftId());
        }
        giftPhoto.setImage(giftPath);

        fromUserHead.setHead(gift.getShortLevel(), false, gift.getHeadUrl(), gift.getFromheadid());
        fromUserGift.setText(gift.getFromName());

        // Picks the banner from the viewer's place in the gift: sent to the viewer by someone
        // else, sent by a user to themselves who is not the viewer (shown with literal text), sent
        // by the viewer to themselves, or between two other users.
        if (gift.getToUserIdx() == userIdx && gift.getFromUserIdx() != userIdx) {
            // 别人送给我
            infoLayout.setBackgroundResource(R.drawable.gift_to_me);
            toUserGift.setText(getResources().getString(R.string.you));
        } else if (gift.getToUserIdx() == gift.getFromUserIdx() && gift.getFromUserIdx() != userIdx) {
            infoLayout.setBackgroundResource(R.drawable.gift_to_other);
            toUserGift.setText("出");
        } else if (gift.getToUserIdx() == userIdx && gift.getFromUserIdx() == userIdx) {
            // 自己给自己
            infoLayout.setBackgroundResource(R.drawable.gift_to_other);
            toUserGift.setText(getResources().getString(R.string.myself));
        } else {
            infoLayout.setBackgroundResource(R.drawable.gift_to_other);
            toUserGift.setText(gift.getToName());
        }
        // A configured VIP car image replaces the background chosen above once it has loaded.
        VipCarInfo vipCarInfo = ConfigManager.getInstance().getVipCarInfo(gift.getGiftshowid());
        if (vipCarInfo != null) {
            ImageLoader.loadImage(getContext(), vipCarInfo.getImg_bg(), new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    infoLayout.setBackground(new BitmapDrawable(bitmap));
                }
            }, Integer.MIN_VALUE);
        }
        refreshIntercept(gift);
        // The whole channel slides from -200dp to 0 in 150ms while the gift photo moves from 0 to
        // 120dp over 300ms. The set ends with the longer one, so counting starts after 300ms, and
        // a stop during the slide-in skips it.
        if (showAnimator == null) {
            ObjectAnimator slideIn = ObjectAnimator.ofFloat(this, "X", -DensityUtil.dpToPx(200), 0);
            slideIn.setDuration(150);
            ObjectAnimator giftIn = ObjectAnimator.ofFloat(giftPhoto, "X", 0, DensityUtil.dpToPx(120));
            giftIn.setDuration(300);
            showAnimator = new AnimatorSet();
            showAnimator.playTogether(slideIn, giftIn);
            showAnimator.setInterpolator(new AccelerateInterpolator());
            showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (currentGift != null && playing) {
                        updateGift(currentGift);
                    }
                }
            });
        }
        showAnimator.start();
        // Starts any wins that were already attached to the gift before it was shown.
        getWinCount();
    }

    /**
     * Fades to transparent while moving X to 50dp. The countdown passes 200ms and stop passes 0. X
     * is not restored here because showAnimator always starts X at -200dp.
     */
    private void hideGift(int duration) {
        if (hideAnimator == null) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
            // This start value is read only once, when the set is first built.
            ObjectAnimator translationX = ObjectAnimator.ofFloat(this, "X", getTranslationX(), DensityUtil.dpToPx(50));
            AnimatorSet hideAnimate = new AnimatorSet();
            hideAnimate.playTogether(alpha, translationX);
            hideAnimate.setInterpolator(new AccelerateInterpolator());
            hideAnimate.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    hiding = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Alpha goes back to 1 so the next showGift is visible; the win views are
                    // hidden for the next gift.
                    setAlpha(1);
                    giftCountView.setVisibility(GONE);
                    smallWinText.setVisibility(INVISIBLE);
                    bigWinLayout.setVisibility(INVISIBLE);
                    playing = false;
                    // The gift is kept in a local because currentGift is cleared before the
                    // listener call. State is fully reset first, so the listener can show a new
                    // gift on this same channel.
                    Gift gift = currentGift;
                    hiding = false;
                    currentGift = null;
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss(GiftChannelLayout.this, gift);
                    }
                }
            });
            hideAnimator = hideAnimate;
        }
        hideAnimator.setDuration(duration);
        hideAnimator.start();
    }

    /**
     * Also runs again for each merged gift, so the intercept button and the count target follow
     * the newest merge.
     */
    private void updateGift(final Gift gift) {
        final int userId = AppHolder.getInstance().getUserIdx();
        if (userId == 0) {
            return;
        }
        boolean isMySelf = (gift.getFromUserIdx() == userId || gift.getToUserIdx() == userId);

        // A count of 520 or more that the viewer sent or received also posts a room message
        // carrying a Chat built from the gift.
        if (gift.getCount() >= 520 && isMySelf) {
            Chat chat = new Chat(gift);
            RoomMessageDeliver deliver = new RoomMessageDeliver();
            deliver.setCode(60210);
            deliver.setArg1(chat);
            org.greenrobot.eventbus.EventBus.getDefault().post(deliver);
        }

        refreshIntercept(gift);

        // The listener is set again on each update; the count animates up to getEndNum, the
        // running total across merges.
        giftCountView.setOnAnimatorListener(this::onGiftCountAnimEnd);
        giftCountView.setNum(gift.getEndNum());
    }

    private void onGiftCountAnimEnd() {
        // After stop or hide the count-end callback is ignored.
        if (!playing) return;
        // A waiting gift keeps the channel open by merging; otherwise the hide countdown starts.
        if (pendingGift != null) {
            mergePendingGift();
        } else {
            startCountdown();
        }
    }

    /**
     * Any earlier timer is cancelled so only one hide is ever scheduled. The tick interval equals
     * the whole delay, so only onFinish matters. showWinCount calls this for each win, which
     * pushes the hide back while wins play.
     */
    private void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        int delay = countdownMillis(currentGift);
        countDownTimer = new CountDownTimer(delay, delay) {
            @Override
            public void onFinish() {
                countDownTimer.cancel();
                countDownTimer = null;
                hideGift(200);
            }

            @Override
            public void onTick(long l) {
            }
        };
        countDownTimer.start();
    }

    /**
     * This dereferences currentGift, so it must be non-null here. The countdown is cancelled
     * because the merged gift starts a new count animation.
     */
    private void mergePendingGift() {
        Gift giftToMerge = pendingGift;
        if (giftToMerge != null) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // When the current gift still has unplayed wins, the pending wins are appended to that
            // list and the pending gift then takes over the whole list, so nothing queued is lost.
            // If the list is empty, the pending gift keeps its own.
            if (currentGift.getLuckyWinList() != null && currentGift.getLuckyWinList().size() > 0) {
                currentGift.addWins(giftToMerge.getLuckyWinList());
                giftToMerge.setLuckyWinList(currentGift.getLuckyWinList());
            }
            // The running total carries over: a shown total of 10 plus a pending count of 5 gives
            // an end number of 15, and the count animates to 15.
            giftToMerge.setEndNum(currentGift.getEndNum() + giftToMerge.getCount());
            currentGift = giftToMerge;
            pendingGift = null;
            updateGift(currentGift);
        }
    }

    /**
     * currentGift is equals to gift?
     */
    public boolean isShowing(Gift gift) {
        // The match uses Gift.equals, so it depends on how Gift defines equality.
        return currentGift != null && currentGift.equals(gift);
    }

    /**
     * The first arrival is stored as is; later ones are folded into it with mergeGift. While the
     * channel waits on its countdown and is not hiding, the merge happens now; otherwise it waits
     * for the count animation to end.
     */
    public void queueGift(Gift gift) {
        if (pendingGift == null) {
            pendingGift = gift;
        } else {
            pendingGift.mergeGift(gift);
        }
        if (!hiding && countDownTimer != null) {
            mergePendingGift();
        }
    }

    /**
     * 设置 中奖信息
     */
    public void addLuckyWin(LuckyWin luckyWin) {
        List<LuckyWin> list = new ArrayList<>();
        list.add(luckyWin);
        if (hiding) {
            if (pendingGift != null) {
                pendingGift.addWins(list);
            }
        } else {
            currentGift.addWins(list);
            getWinCount();
        }
    }

    /**
     * Each win restarts the hide countdown. Counts below 500 get the small text effect; 500 and
     * above get the VIP car SVGA when one is configured, or else the big digit banner.
     */
    private void showWinCount(int winCount, int level) {
        int userId = AppHolder.getInstance().getUserIdx();
        if (userId == 0) {
            return;
        }
        startCountdown();
        if (winCount < 500) {
            smallWinText.setText(context.getString(R.string.gift_award, winCount));
            playSmallWinAnim();
        } else {
            if (!showVipCar(currentGift.getGiftshowid(), winCount)) {
                if (NobleLevelHelper.isNobleLevel(level)) {
                    luckyIcon.setImageResource(R.drawable.congratulation_vip);
                } else {
                    luckyIcon.setImageResource(R.drawable.congratulation);
                }
                // Each decimal digit becomes an image tag, so 1234 turns into four digit images
                // followed by the win multiple's image.
                char[] winChar = String.valueOf(winCount).toCharArray();
                StringBuilder builder = new StringBuilder();
                for (char aWinChar : winChar) {
                    // String.valueOf gives only digit characters here, because counts below 500,
                    // negatives included, took the small-win branch, so each parse yields 0 to 9.
                    builder.append(luckyNumTag(Integer.valueOf("" + aWinChar)));
                }
                // The multiplier icon is written as a decimal resource id too, so imageGetter can
                // resolve it like the digits.
                builder.append("<img src = '" + R.drawable.icon_win_multiple + "'/>");
                Spanned spanned = Html.fromHtml(builder.toString(), imageGetter, null);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
                bigWinNumText.setText(spannableStringBuilder);
                playBigWinAnim();
            }
            // Only the sender's device vibrates. The pattern waits 100ms, vibrates 10ms, waits
            // 100ms, vibrates 1000ms, and -1 means no repeat.
            if (currentGift.getFromUserIdx() == userId) {
                Vibrator vibrator = (Vibrator) getContext().
                        getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(new long[]{100, 10, 100, 1000}, -1);
                }
            }
            // onGiftListener is dereferenced for every big win, so it must be set before such wins
            // arrive.
            onGiftListener.onGiftWin(this);
        }
    }

    /**
     * Returns false, without touching any views, when there is no context or no VIP car config, so
     * the caller falls back to the digit banner. It returns true before the images load. winSvga
     * is already visible, which holds back the next win until the SVGA finishes or fails.
     */
    private boolean showVipCar(int giftShowId, int winCount) {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        VipCarInfo vipCarInfo = ConfigManager.getInstance().getVipCarInfo(giftShowId);
        if (vipCarInfo == null) {
            return false;
        }
        bigWinLayout.setVisibility(INVISIBLE);
        winSvga.setVisibility(VISIBLE);
        ImageLoader.loadImage(getContext(), vipCarInfo.getImg_bg(), new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                infoLayout.setBackground(new BitmapDrawable(bitmap));
            }
        }, Integer.MIN_VALUE);
        List<Observable<Bitmap>> list = new ArrayList<>();
        // The count is zero-padded to five digits, so 1234 becomes "01234" and needs five digit
        // images. A six-digit count yields six, since size follows the string's length.
        char[] arr = String.format("%05d", winCount).toCharArray();
        for (int i = 0; i < arr.length; i++) {
            list.add(loadBitmap(getVipImage(arr[i], vipCarInfo), Integer.parseInt("" + arr[i])));
        }

        int size = list.size();
        // concat runs the loads one after another, and buffer(size) gathers them into one list. If
        // the whole thing takes more than 3 seconds, an empty list is used instead, then padded
        // with nulls to size.
        Observable.concat(list)
                .buffer(size)
                .timeout(3L, TimeUnit.SECONDS)
                .onErrorReturnItem(new ArrayList())
                .doOnNext((io.reactivex.functions.Consumer<List>) bitmaps -> {
                    // 补齐到 size 个
                    while (bitmaps.size() < size) {
                        bitmaps.add(null);
                    }
                })
                .subscribe((io.reactivex.functions.Consumer<List>) bitmaps -> playSvga(new URL(vipCarInfo.getSvga()), bitmaps));
        return true;
    }

    /**
     * Any character other than 1 to 9, including '0', maps to the zero image.
     */
    private String getVipImage(char index, VipCarInfo vipCarInfo) {
        switch (index) {
            case '1':
                return vipCarInfo.getImg1();
            case '2':
                return vipCarInfo.getImg2();
            case '3':
                return vipCarInfo.getImg3();
            case '4':
                return vipCarInfo.getImg4();
            case '5':
                return vipCarInfo.getImg5();
            case '6':
                return vipCarInfo.getImg6();
            case '7':
                return vipCarInfo.getImg7();
            case '8':
                return vipCarInfo.getImg8();
            case '9':
                return vipCarInfo.getImg9();
            default:
                return vipCarInfo.getImg0();
        }
    }

    /**
     * Bitmaps bind in order to keys n1, n2 and so on, so n1 gets the leading, possibly padded,
     * digit, and null entries are passed as they are. One loop means the view's callback fires
     * once, which pulls the next win.
     */
    private void playSvga(URL svgaUrl, final List<Bitmap> bitmaps) {
        if (svgaLoader == null) {
            svgaLoader = new com.opensource.svgaplayer.SVGAParser(getContext());
        }
        svgaLoader.decodeFromURL(svgaUrl, new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(com.opensource.svgaplayer.SVGAVideoEntity videoItem) {
                if (getContext() == null) {
                    return;
                }
                winSvga.setVisibility(VISIBLE);
                com.opensource.svgaplayer.SVGADynamicEntity dynamicEntity = new com.opensource.svgaplayer.SVGADynamicEntity();
                for (int i = 0; i < bitmaps.size(); i++) {
                    dynamicEntity.setDynamicImage(bitmaps.get(i), "n" + (1 + i));
                }
                com.opensource.svgaplayer.SVGADrawable svgaDrawable = new com.opensource.svgaplayer.SVGADrawable(videoItem, dynamicEntity);
                winSvga.setImageDrawable(svgaDrawable);
                winSvga.setLoops(1);
                winSvga.startAnimation();
            }

            @Override
            public void onError() {
                // On a parse error the finish handler is posted to the view's thread, so the win
                // queue still moves on.
                post(GiftChannelLayout.this::onWinSvgaFinished);
            }
        });
    }

    /**
     * Glide's future is waited on by fromFuture on the io scheduler. A failed download falls back
     * to the bundled digit drawable named from index.
     */
    private Observable<Bitmap> loadBitmap(String url, int index) {
        return Observable.fromFuture(com.bumptech.glide.Glide.with(this)
                .asBitmap().load(url)
                .apply(new com.bumptech.glide.request.RequestOptions().dontAnimate()).submit())
                .onErrorReturn(throwable -> fallbackBitmap(index, throwable))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    private Bitmap fallbackBitmap(int index, Throwable throwable) throws Exception {
        return luckyNumBitmap(index);
    }

    private Bitmap luckyNumBitmap(int index) {
        // The name is built from the digit, so digit 7 looks up lucky_num7 in the com.drip.live
        // package.
        String drawableName = "lucky_num" + index;
        int resId = getResources().getIdentifier(drawableName, "drawable", "com.drip.live");
        return BitmapFactory.decodeResource(getResources(), resId);
    }

    /**
     * The banner scales from 2.5x down to 1x in 200ms, then the rotate icon turns once over
     * 2000ms. The set ends after about 2.2s, when the banner is hidden and the next win is pulled.
     */
    private void playBigWinAnim() {
        bigWinLayout.setVisibility(VISIBLE);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(rotateIcon, "rotation", 0, 360).setDuration(2000);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(bigWinLayout, "scaleX", 2.5f, 1f).setDuration(200);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(bigWinLayout, "scaleY", 2.5f, 1f).setDuration(200);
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
     * The text fades in from 0.4 while shrinking from 1.5x over 200ms. The fade-out starts after
     * that plus its 1800ms delay and takes 200ms, so each small win lasts about 2.2s before the
     * next is pulled.
     */
    private void playSmallWinAnim() {
        smallWinText.setVisibility(VISIBLE);
        ObjectAnimator scaleBigX = ObjectAnimator.ofFloat(smallWinText, "scaleX", 1.5f, 1).setDuration(200);
        ObjectAnimator scalBigeY = ObjectAnimator.ofFloat(smallWinText, "scaleY", 1.5f, 1).setDuration(200);
        ObjectAnimator alphaUp = ObjectAnimator.ofFloat(smallWinText, "alpha", 0.4f, 1).setDuration(200);
        ObjectAnimator alphaDown = ObjectAnimator.ofFloat(smallWinText, "alpha", 1f, 0.4f).setDuration(200);
        alphaDown.setStartDelay(1800);
        AnimatorSet set = new AnimatorSet();
        set.play(alphaUp).with(scaleBigX).with(scalBigeY).before(alphaDown);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                smallWinText.setVisibility(INVISIBLE);
                getWinCount();
            }
        });
        set.start();
    }

    /**
     * Wins play one at a time in arrival order: a visible win view blocks, otherwise the head of
     * the current gift's list is removed and shown. The list is changed in place and is expected
     * to be non-null.
     */
    private void getWinCount() {
        if (smallWinText.getVisibility() == VISIBLE || bigWinLayout.getVisibility() == VISIBLE
                || winSvga.getVisibility() == VISIBLE) {
            return;
        }
        if (currentGift == null) {
            return;
        }
        List<LuckyWin> list = currentGift.getLuckyWinList();
        if (list.size() > 0) {
            LuckyWin luckyWin = list.remove(0);
            showWinCount(luckyWin.getWinCount(), luckyWin.getLevel());
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isHiding() {
        return hiding;
    }

    public Gift getCurrentGift() {
        return currentGift;
    }

    /**
     * Clearing playing first makes the pending slide-in and count callbacks do nothing. The hide
     * runs with zero duration, so onDismiss fires as that hide animation ends.
     */
    public void stop() {
        if (!playing) {
            return;
        }
        playing = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        hideGift(0);
        if (winSvga != null) winSvga.stopAnimation();
    }

    private String luckyNumTag(int index) {
        // The tag carries the drawable's id as a decimal string; an unknown digit name gives 0,
        // which imageGetter turns into no image.
        return "<img src = '" + getResources().getIdentifier("lucky_num" + index, "drawable", "com.drip.live") + "'/>";
    }

    /**
     * @return the delay millis
     */
    public int countdownMillis(Gift gift) {
        // Counts above 99 stay 3000ms before hiding and smaller ones 1500ms: a count of 100 waits
        // 3000ms, while a count of 99 or a null gift waits 1500ms.
        if (gift != null && gift.getCount() > 99) {
            return 3000;
        }
        return 1500;
    }

    public void setOnGiftListener(OnGiftListener onGiftListener) {
        this.onGiftListener = onGiftListener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Callbacks for clicks on the sender's head and the intercept button, both ignored when no
     * gift is shown, and for each win of 500 or more.
     */
    public interface OnGiftListener {
        void onHeadClick(Gift gift);

        void onInterceptClick(Gift gift);

        void onGiftWin(GiftChannelLayout channelLayout);
    }

    /**
     * Fires at the end of every hide with the gift that was shown; by then the channel's state is
     * reset and it can take a new gift.
     */
    public interface OnDismissListener {
        void onDismiss(GiftChannelLayout channelLayout, Gift gift);
    }
}
