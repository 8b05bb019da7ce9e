/*
 * Plays the entrance banner for a RoomUser. show() fills the name, grade view and greeting text,
 * chooses a background and light image by level, and starts a light sweep across the banner.
 * Levels 30 and 32 get one sweep followed by a short slide. Levels 34, 35 and 39 get two longer
 * sweeps, and levels 35 and 39 also get a rotating star frame animation. After the final
 * animation, a 3-second timer hides the content, clears isShowFull, stops the stars and calls the
 * listener. A null animation field marks that animation as ended, and the parent can stop the
 * sequence through cancelHideTimer and cancelAnimations.
 */
package com.Zalveren.ChatRoom.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Zalveren.ChatRoom.R;
import com.Zalveren.ChatRoom.entity.RoomUser;
import com.Zalveren.ChatRoom.util.DensityUtil;

/**
 * 用户进入房间，处理等级光效
 */

public class ShowFullEnterView extends LinearLayout {

    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 繁星隐藏监听器
     */
    private ShowFullEnterListener listener;

    /**
     * 将小星星数量加载该view中
     */
    private GradeLevelView gradeView;

    /**
     * 繁星内容布局
     */
    private RelativeLayout fullLayout;

    /**
     * 进入者昵称
     */
    private TextView nameView;

    /**
     * 整体内容布局
     */
    View contentView;

    /**
     * light 光束
     */
    private ImageView lightView;

    /**
     * star 星星
     */
    private ImageView starView;

    /**
     * dot 圆点
     */
    private ImageView dotView;


    /**
     * Copied from the user in show().
     */
    private int level;


    private RoomUser user;

    /**
     * 进来后欢迎
     */
    private TextView contentText;

    /**
     * 开始滑动动画
     */
    private TranslateAnimation slideInAnim;

    /**
     * 结束滑动动画
     */
    private TranslateAnimation slideOutAnim;

    /**
     * 隐藏的计时器(3秒计时器，达到3秒后自动隐藏view)
     */
    private CountDownTimer hideTimer;

    /**
     * 整体view的宽度
     */
    private int layoutWidth;

    /**
     * 屏幕宽度
     */
    private int screenWidth;

    /**
     * 是否处于繁星入场状态的标记
     */
    private int isShowFull;

    /**
     * 重复滑动的次数计数
     */
    private int loopCount = 1;

    private int initialCount = 1;

    /**
     * 设置大小用
     */
    private int widthSpec;
    private int heightSpec;


    /**
     * 繁星是否展示（是否在入场）
     *
     * @return 展示繁星返回int 1:是 0:否
     */
    public int getIsShowFull() {
        // Stays 1 from show() until the hide timer finishes.
        return isShowFull;
    }

    /**
     * 设置繁星入场标志
     *
     * @param isShowFull int 1:是 0:否
     */
    public void setIsShowFull(int isShowFull) {
        this.isShowFull = isShowFull;
    }

    public ShowFullEnterView(Context context) {
        this(context, null);
    }

    public ShowFullEnterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowFullEnterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is stored before initViews, because inflation and the screen-width lookup
        // use it.
        this.context = context;
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // Inflated without a parent and then added to this layout, so the root's layout attributes
        // from the XML are not applied.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_full_enter, null);
        fullLayout = (RelativeLayout) contentView.findViewById(R.id.rl_full);
        gradeView = (GradeLevelView) contentView.findViewById(R.id.user_grade_level);
        nameView = (TextView) contentView.findViewById(R.id.tv_inName);
        contentText = (TextView) contentView.findViewById(R.id.tv_inContent);
        lightView = (ImageView) contentView.findViewById(R.id.iv_dot2);
        dotView = (ImageView) contentView.findViewById(R.id.iv_dot);
        starView = (ImageView) contentView.findViewById(R.id.iv_star);
        addView(contentView);

        // The right edge the light sweeps out to.
        screenWidth = DensityUtil.getScreenWidth(context);
        widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    /**
     * 仅显示入场界面
     */
    public void show(RoomUser user) {


        // Resets the sweep counter so that each show of levels 34, 35 and 39 again runs exactly
        // two sweeps.
        loopCount = 1;

        initialCount = 1;
        this.user = user;
        setIsShowFull(1);

        String userName = user.getNickname();

        nameView.setText(userName);
        level = user.getLevel();
        int userIdx = user.getIdx();

        int grandLevel = user.getGrandLevel();

        gradeView.setLevel(level, grandLevel, user.getSex());

        contentView.setVisibility(View.VISIBLE);

        // Users with idx below 10000 get text chosen by name length: 7 or more characters gives
        // enter_room3, otherwise enter_room2. The text color is not set in this branch.
        if (userIdx < 10000) {
            if (userName.length() > 6) {
                contentText.setText(R.string.enter_room3);
            } else if (userName.length() <= 6) {
                contentText.setText(R.string.enter_room2);
            }
        } else {
            // For idx of 10000 or more, the enter info must be non-null. A "for you" entry gets
            // its own text and color. Otherwise the name length picks the text: 10 or more
            // characters gives enter_room3, 6 to 9 gives enter_room2 (a 9-letter name lands here),
            // and up to 5 gives enter_room1.
            if (user.getEnterInfo().getIsForYou()) {
                contentText.setText(R.string.live_enter_for_you);
                contentText.setTextColor(getResources().getColor(R.color.enter_for_you));
            } else {
                if (userName.length() > 9) {
                    contentText.setText(R.string.enter_room3);
                } else if (userName.length() <= 9 && userName.length() > 5) {
                    contentText.setText(R.string.enter_room2);
                } else {
                    contentText.setText(R.string.enter_room1);
                }
                contentText.setTextColor(getResources().getColor(R.color.white));
            }
        }
        // The cast requires nameView's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) nameView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        nameView.setLayoutParams(params);

        // Only levels 30, 32, 34, 35 and 39 start an animation. For any other level the content
        // stays visible, no hide timer starts, isShowFull stays 1, and the listener is not called.
        if (user.getLevel() == 30) {
            fullLayout.setBackgroundResource(R.drawable.level30_in);
            lightView.setImageResource(R.drawable.level30_light);
            startSlideIn();

        } else if (user.getLevel() == 32) {
            fullLayout.setBackgroundResource(R.drawable.level32_in);
            lightView.setImageResource(R.drawable.level32_light);
            startSlideIn();

        } else if (user.getLevel() == 34) {
            fullLayout.setBackgroundResource(R.drawable.level34_in);
            lightView.setImageResource(R.drawable.level34_light);
            startRepeatSlide();

        } else if (user.getLevel() == 35) {
            // Levels 35 and 39 reuse the level 34 light image and add the star animation.
            fullLayout.setBackgroundResource(R.drawable.level35_in);
            lightView.setImageResource(R.drawable.level34_light);

            startStarAnimation();
            startRepeatSlide();
        } else if (user.getLevel() == 39) {
            startStarAnimation();
            fullLayout.setBackgroundResource(R.drawable.level39_in);
            lightView.setImageResource(R.drawable.level34_light);
            startRepeatSlide();

        }


    }

    /**
     * 普通入场
     */
    private void startSlideIn() {
        // The last measured width; before the banner is first measured this is 0, and the sweep
        // then starts at x 0.
        layoutWidth = fullLayout.getMeasuredWidth();

        fullLayout.setVisibility(View.VISIBLE);
        lightView.setVisibility(View.VISIBLE);
        // Moves the light horizontally from -layoutWidth to screenWidth; for example, with a width
        // of 600 and a screen of 1080, it travels 1680 px in 1000 ms. Fill-after keeps the light
        // at its end position.
        slideInAnim = new TranslateAnimation(-layoutWidth, screenWidth, 0, 0);
        slideInAnim.setDuration(1000);
        slideInAnim.setFillAfter(true);
        lightView.startAnimation(slideInAnim);
        slideInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Null marks this sweep as ended for the hide-timer check.
                slideInAnim = null;
                startSlideOut();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 自动重复滑动
     */
    private void startRepeatSlide() {
        layoutWidth = fullLayout.getMeasuredWidth();

        fullLayout.setVisibility(View.VISIBLE);
        lightView.setVisibility(View.VISIBLE);
        slideInAnim = new TranslateAnimation(-layoutWidth, screenWidth, 0, 0);
        slideInAnim.setDuration(1500);
        slideInAnim.setFillAfter(true);
        lightView.startAnimation(slideInAnim);
        slideInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                slideInAnim = null;
                // loopCount starts at 1, so the first end restarts the sweep and raises the count
                // to 2. The second end starts the timer, giving two sweeps of 1500 ms each.
                if (loopCount == 2) {
                    startHideTimer();
                } else {
                    startRepeatSlide();
                    loopCount++;
                }


            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 普通退出
     */
    private void startSlideOut() {
        // A shorter slide from -layoutWidth to 100 px over 600 ms, which then starts the hide
        // timer.
        slideOutAnim = new TranslateAnimation(-layoutWidth, 100, 0, 0);
        slideOutAnim.setDuration(600);
        slideOutAnim.setFillAfter(true);
        lightView.startAnimation(slideOutAnim);
        slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                slideOutAnim = null;
                startHideTimer();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 开启隐藏计时器
     */
    private void startHideTimer() {
        // Interval equals total, so onTick does nothing useful and onFinish fires once after 3
        // seconds.
        hideTimer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                hideTimer.cancel();
                // Nulling the timer lets cancelHideTimer skip it later.
                hideTimer = null;

                contentView.setVisibility(View.GONE);
                setIsShowFull(0);

                // Both fields are null by the time this timer starts, so this branch runs only if
                // a later show() began a new sweep during the wait. It then stops that sweep and
                // resets the counter.
                if (slideInAnim != null || slideOutAnim != null) {
                    lightView.clearAnimation();
                    lightView.setBackgroundResource(0);
                    loopCount = 1;
                }
                // Stopped but not nulled, so a later hide stops it again without effect.
                if (starAnim != null) {
                    starAnim.stop();
                }

                // Reports the user from the most recent show(), which may differ from the one that
                // started this timer.
                if (listener != null) {
                    listener.onEnterFinished(user);
                }
            }
        };
        hideTimer.start();
    }

    /**
     * 星星转动帧动画
     */
    private AnimationDrawable starAnim;

    /**
     * 开启星星转动帧动画
     */
    private void startStarAnimation() {

        // The cast requires full_rotate to be an animation-list drawable.
        starView.setBackgroundResource(R.drawable.full_rotate);
        starAnim = (AnimationDrawable) starView.getBackground();
        starAnim.start();
    }


    /*****************
     * 供父类调用的部分
     ****************/

    /**
     * 取消隐藏计时器
     */
    public void cancelHideTimer() {
        // After cancelling, onFinish never runs: the content stays visible, isShowFull stays 1,
        // and the listener is not called.
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    /**
     * 取消动画
     */
    public void cancelAnimations(){
        // Animation.cancel notifies the listener's onAnimationEnd, so the end handlers above still
        // run and can start the next slide or the hide timer.
        if (slideInAnim != null) {
            slideInAnim.cancel();
        }
        if (slideOutAnim != null) {
            slideOutAnim.cancel();
        }
    }


    /**
     * 设置隐藏监听器
     */
    public void setShowFullListener(ShowFullEnterListener listener) {
        // May be null, in which case the hide finishes without a callback.
        this.listener = listener;
    }

    /**
     * 隐藏繁星
     */
    public interface ShowFullEnterListener {
        /**
         * Called from the hide timer once the banner has been hidden and isShowFull set to 0.
         */
        void onEnterFinished(RoomUser user);
    }
}
