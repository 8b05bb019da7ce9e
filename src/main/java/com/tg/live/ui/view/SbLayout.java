/*
 * Floats icons from a given height toward the bottom of this layout along randomised curves, and
 * plays a one-shot coin-throwing animation. addCoin records the caller's height and adds a 70 by
 * 70 pixel icon on the left. It then starts a 3 second animator that places the icon with setX and
 * setY each frame and removes it at the end. The paths depend on the size captured in onMeasure.
 */
package com.tg.live.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drip.live.R;
import com.tg.live.util.DensityUtil;

import java.util.Random;

public class SbLayout extends RelativeLayout {

    private Random random = new Random();
    private int viewWidth;
    private int viewHeight;
    private Drawable drawable;
    private int layoutWidth;
    private int layoutHeight;
    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    private Interpolator[] interpolators;
    private LayoutParams coinLayoutParams;
    private int endY;

    public SbLayout(Context context,  AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        drawable = getResources().getDrawable(R.drawable.sb);
        viewWidth = 70;
        viewHeight = 70;
        // These params include vertical centring, but addCoin replaces them with left-aligned
        // params for each icon.
        coinLayoutParams = new LayoutParams(viewHeight, viewWidth);
        coinLayoutParams.addRule(CENTER_VERTICAL, -1);
        coinLayoutParams.addRule(ALIGN_PARENT_LEFT, -1);
        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = accelerateDecelerateInterpolator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        layoutWidth = getMeasuredWidth();
        layoutHeight = getMeasuredHeight();
    }

    /**
     * Each icon gets its own LayoutParams. endY is stored first because buildAnimator reads it as
     * the start height.
     */
    public void addCoin(int heartEndY) {
        this.endY= heartEndY;
        ImageView iv = new ImageView(getContext());
        iv.setImageDrawable(drawable);
        coinLayoutParams = new LayoutParams(viewHeight, viewWidth);
        coinLayoutParams.addRule(ALIGN_PARENT_LEFT, -1);
        iv.setLayoutParams(coinLayoutParams);
        addView(iv);
        ValueAnimator valueAnimator = createAnimator(iv);
        // nextInt(2) picks index 0 or 1, so each icon uses either the linear or the accelerating
        // interpolator.
        Interpolator interpolator = interpolators[random.nextInt(2)];
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.start();
    }

    private ValueAnimator createAnimator(ImageView view) {
        return buildAnimator(view);
    }

    /**
     * Needs a measured, positive width for random.nextInt. The path starts at height endY, between
     * 10% of the width and 199 px further right, and ends at 85% of the width on the bottom edge.
     * The control point's y is 300 minus the height; with width 1000 its x runs from -300 to
     * 998.7.
     */
    private ValueAnimator buildAnimator(ImageView view) {
        final PointF p1 = new PointF(layoutWidth * 0.85f, layoutHeight);
        final PointF p2 = new PointF(random.nextInt(layoutWidth) * 1.3f - layoutWidth * 0.3f,
                -layoutHeight + 300);
        PointF p0 = new PointF(layoutWidth * 0.1f + random.nextInt(200), endY);
        // BezierPointEvaluator, given p2 and p1, supplies each frame's point between p0 and p1.
        ValueAnimator animator = ValueAnimator.ofObject(new BezierPointEvaluator(p2, p1), p0, p1);
        animator.addUpdateListener(animation -> {
            PointF pointF = (PointF) animation.getAnimatedValue();
            view.setX(pointF.x);
            view.setY(pointF.y);
        });
        // Finished icons are removed from the layout once their animation ends.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(view);
            }
        });
        animator.setTarget(view);
        animator.setDuration(3000);
        return animator;
    }

    /**
     * Shows a 250 dp square animation whose top sits 100 dp above posY and which extends 55 dp
     * past the left edge. The end callback removes it after it has played once.
     */
    public void showThrowCoin(int posY){
        PhotoView imageView=new PhotoView(getContext());
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(DensityUtil.dpToPx(250), DensityUtil.dpToPx(250));
        layoutParams.addRule(ALIGN_PARENT_LEFT,-1);
        layoutParams.addRule(ALIGN_PARENT_TOP,-1);
        layoutParams.topMargin = posY-DensityUtil.dpToPx(100);
        layoutParams.leftMargin = -DensityUtil.dpToPx(55);
        imageView.setLayoutParams(layoutParams);
        imageView.playWebpAnim(R.drawable.throw_coin, 1, new androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable  drawable) {
                super.onAnimationEnd(drawable);
                removeView(imageView);
            }
        });
        addView(imageView);
    }
}
