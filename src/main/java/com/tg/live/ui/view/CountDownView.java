/*
 * Draws a circular countdown: a gradient arc that shrinks from a full circle to nothing over 60
 * seconds, with the remaining seconds written in its centre. The constructor starts two timers. An
 * RxJava interval sets remainingSeconds once per second, and a ValueAnimator drives progress and
 * triggers each redraw. onDraw paints the arc first and the text over it, using the size stored in
 * onMeasure. Detaching from the window disposes the interval.
 */
package com.tg.live.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.drip.live.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class CountDownView extends View {

    private Paint textPaint;
    private Paint arcPaint;
    private int viewWidth;
    private int viewHeight;
    private float progress;
    private Disposable timerDisposable;
    private int strokeWidth;
    private long remainingSeconds;

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from the constructor, so the countdown begins as soon as the view is created, before it
     * is measured or attached.
     */
    private void init(Context context) {
        strokeWidth = dp2px(context, 5);
        int textsize = sp2px(context, 24);
        arcPaint = new Paint();
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setTextSize(textsize);
        textPaint.setColor(getResources().getColor(R.color.color_000000));
        textPaint.setAntiAlias(true);
        startCountdown();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgressArc(canvas);
        drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        Rect textRect = new Rect(0, 0, viewWidth, viewHeight);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetric = textPaint.getFontMetrics();
        float top = fontMetric.top;
        float bottom = fontMetric.bottom;
        // Centres the text vertically. FontMetrics.top is negative and bottom is positive, so
        // subtracting their average from centerY puts the glyph box mid-view. With centerY 50, top
        // -30 and bottom 8, the baseline is 50 + 15 - 4 = 61.
        int textBaseLineY = (int) (textRect.centerY() - top / 2 - bottom / 2);//基线中间点的y轴计算公式
        canvas.drawText(remainingSeconds + "S", textRect.centerX(), textBaseLineY, textPaint);
    }

    private void drawProgressArc(Canvas canvas) {
        Shader shader = new LinearGradient(0, viewHeight / 2, viewWidth, viewHeight / 2, getResources().getColor(R.color.color_FFDF2A), getResources().getColor(R.color.color_FF9900), Shader.TileMode.MIRROR);
        arcPaint.setShader(shader);
        // Inset by the stroke width on each side so the thick stroke is not clipped at the view
        // edges.
        RectF rectF = new RectF(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth);
        // Starts at 270 degrees, the top of the circle, and sweeps clockwise by progress times
        // 360, so progress 0.5 draws a half circle.
        canvas.drawArc(rectF, 270, progress * 360, false, arcPaint);
    }

    public void startCountdown() {
        // interval emits 0 at once and then 1, 2 and so on each second on RxJava's computation
        // scheduler, so onTick runs off the main thread.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribe(seconds -> onTick(seconds));

        ValueAnimator progressAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        progressAnimator.setDuration(60000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(animation -> updateProgress(animation));
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animation.cancel();
            }
        });
        progressAnimator.start();
    }

    private void onTick(Long seconds) throws Exception {
        // Tick 0 shows 60 and tick 1 shows 59. No redraw is requested here, so the new value
        // appears on the next animator frame.
        remainingSeconds = 60 - seconds;
    }

    private void updateProgress(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        // Each animator frame redraws both the arc and the text.
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 2.75 gives
        // 13.75 + 0.5 = 14.25, so 14.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * sp转px
     */
    public static int sp2px(Context context, float spVal) {
        return (int) (spVal * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

}
