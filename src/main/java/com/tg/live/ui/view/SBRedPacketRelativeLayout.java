/*
 * Plays coin animations in an overlay layout. Each coin is a 70 by 70 pixel child that is added at
 * the top-left and then moved by an animation. addCoin sends a drawable coin along a curve over 3
 * seconds, from a start point the caller gives to a fixed spot near the bottom-right corner.
 * addPhotoCoin sends a PhotoView through two 1-second stages: it rises to the horizontal centre
 * while growing, then drops to the same spot. Paths come from the size recorded in onMeasure and
 * from startPosition, which each add call overwrites before building its animation, and every coin
 * removes itself when its animation ends.
 */
package com.tg.live.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.drip.live.R;
import com.tg.live.anim.AnimatorEndListener;
import com.tg.live.util.DensityUtil;

import java.util.Random;

public class SBRedPacketRelativeLayout extends RelativeLayout {

    private Random random = new Random();
    private int viewWidth;
    private int counter = 0;
    private int viewHeight;
    private DialogInterface.OnDismissListener dismissListener;
    private int[] startPosition = new int[2];
    private Drawable coinIcon;
    private int layoutWidth;
    private int layoutHeight;
    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    private Interpolator[] interpolators;
    private LayoutParams coinLayoutParams;
    private Drawable coinDrawable;
    private Context context;

    public SBRedPacketRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SBRedPacketRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        coinIcon = getResources().getDrawable(R.drawable.live_icon_coin);
        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = accelerateDecelerateInterpolator;
        // The sizes are in pixels, since LayoutParams takes pixels. Both rules pin each coin to
        // the top-left corner, so animated x, y and translation all equal its place inside this
        // layout.
        viewWidth = 70;
        viewHeight = 70;
        coinLayoutParams = new LayoutParams(viewWidth, viewHeight);
        coinLayoutParams.addRule(ALIGN_PARENT_TOP, -1);
        coinLayoutParams.addRule(ALIGN_PARENT_LEFT, -1);
    }

    /**
     * startPosition holds two coordinates in this layout's space; they become the coin's starting
     * translation.
     */
    public void addPhotoCoin(String photo, int[] startPosition) {
        this.startPosition = startPosition;
        PhotoView photoView = new PhotoView(getContext());
        photoView.setImage(photo);
        photoView.setLayoutParams(coinLayoutParams);
        photoView.setNeedPlaceholder(false);
        // The coin is added before animating, and hidden and removed when it has landed.
        addView(photoView);
        animateCoin(photoView);
    }

    public void addCoin(int[] startPosition) {
        this.startPosition = startPosition;
        ImageView iv = new ImageView(getContext());
        iv.setImageDrawable(coinIcon);
        iv.setLayoutParams(coinLayoutParams);
        addView(iv);
        ValueAnimator valueAnimator = createAnimator(iv);
        // random.nextInt(2) yields 0 or 1, so a coin falls with either the linear or the
        // accelerating interpolator.
        Interpolator interpolator = interpolators[random.nextInt(2)];
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        layoutWidth = getMeasuredWidth();
        layoutHeight = getMeasuredHeight();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void loadCoinDrawable(){
        coinDrawable = ContextCompat.getDrawable(context,R.drawable.coin);
    }

    private ValueAnimator createAnimator(ImageView view) {
        return buildFallAnimator(view);
    }

    /**
     * The layout must already be measured, because random.nextInt needs a positive width. The end
     * point is at 85% of the width, 40 dp above the bottom. The control point's x spans from 30%
     * left of the layout to just inside its right edge: with width 1000 it is nextInt(1000) times
     * 1.3 minus 300, so -300 to 998.7. Its y is 1000 minus the height.
     */
    private ValueAnimator buildFallAnimator(ImageView view) {
        final PointF p1 = new PointF(layoutWidth * 0.85f, layoutHeight - DensityUtil.dpToPx(40));
        final PointF p2 = new PointF(random.nextInt(layoutWidth) * 1.3f - layoutWidth * 0.3f,
                -layoutHeight + 1000);
        int[] return_start_location = startPosition;

        int[] startingPoint = return_start_location;
        PointF p0 = new PointF(startingPoint[0], startingPoint[1]);
        // BezierPointEvaluator, built with p2 and p1, turns each animation fraction into the point
        // where that frame places the coin.
        ValueAnimator animator = ObjectAnimator.ofObject(new BezierPointEvaluator(p2, p1), p0, p1);
        animator.addUpdateListener(animation -> {
            PointF pointF = (PointF) animation.getAnimatedValue();
            view.setX(pointF.x);
            view.setY(pointF.y);
        });
        // Hiding and removing the coin at the end keeps finished coins from piling up in the
        // layout.
        animator.addListener((AnimatorEndListener) animation -> {
            view.setVisibility(GONE);
            removeView(view);
        });
        animator.setTarget(view);
        animator.setDuration(3000);
        return animator;
    }

    /**
     * Phase one moves from the start to the horizontal centre, 200 px above the start, while
     * scaling from 1 to 5. Phase two, played after it, moves to the same end point as
     * buildFallAnimator and scales from 2 down to 1.
     */
    private void animateCoin(ImageView iv) {
        PointF p0 = new PointF(startPosition[0], startPosition[1]);
        PointF p1 = new PointF(layoutWidth / 2, startPosition[1] - 200);
        PointF p2 = new PointF(layoutWidth * 0.85f, layoutHeight - DensityUtil.dpToPx(40));
        ObjectAnimator pos1y = ObjectAnimator.ofFloat(iv, "translationY", p0.y, p1.y);
        ObjectAnimator pos1x = ObjectAnimator.ofFloat(iv, "translationX", p0.x, p1.x);
        ObjectAnimator scale1x = ObjectAnimator.ofFloat(iv, "scaleX", 1, 5);
        ObjectAnimator scale1y = ObjectAnimator.ofFloat(iv, "scaleY", 1, 5);
        ObjectAnimator pos2y = ObjectAnimator.ofFloat(iv, "translationY", p1.y, p2.y);
        ObjectAnimator pos2x = ObjectAnimator.ofFloat(iv, "translationX", p1.x, p2.x);
        ObjectAnimator scale2x = ObjectAnimator.ofFloat(iv, "scaleX", 2, 1);
        ObjectAnimator scale2y = ObjectAnimator.ofFloat(iv, "scaleY", 2, 1);

        AnimatorSet set1 = new AnimatorSet();
        set1.playTogether(pos1y, pos1x, scale1x, scale1y);
        set1.setDuration(1000);

        AnimatorSet set2 = new AnimatorSet();
        set2.playTogether(pos2y, pos2x, scale2x, scale2y);
        set2.setDuration(1000);
        AnimatorSet set = new AnimatorSet();
        set.play(set1).before(set2);
        set.start();
        set.addListener((AnimatorEndListener) animation -> {
            iv.setVisibility(GONE);
            removeView(iv);
        });
    }
}
