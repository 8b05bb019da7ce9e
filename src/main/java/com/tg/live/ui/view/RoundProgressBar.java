/*
 * Draws a circular progress ring: a base ring, an arc covering progress out of max, and, in the
 * hollow style, a percentage label in the centre. The constructor reads colours, sizes, max, label
 * visibility and style from XML attributes. After that, setMax and setProgress change the state
 * under the view's lock, and setProgress posts a redraw that onDraw renders from the current
 * fields.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.tg.live.ViewIds;

public class RoundProgressBar extends View {
    /**
     * One Paint is shared by the ring, label and arc, so onDraw resets stroke width, colour and
     * style before each of the three drawings.
     */
    private Paint paint = new Paint();

    /**
     * 当前进度
     */
    private int progress;
    /**
     * 圆环颜色
     */
    private int ringColor;

    /**
     * 最大进度
     */
    private int max;

    /**
     * 是否显示中间的进度百分比
     */
    private boolean textVisible;

    /**
     * 中间进度百分比的字符串的颜色
     */
    private int textColor;

    /**
     * 中间进度百分比的字符串的字体大小
     */
    private float textSize;

    /**
     * 圆环的宽度
     */
    private float roundWidth;

    /**
     * 进度的风格，实心或空心
     */
    private int style;

    private int progressColor;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by position in the styleable array. Missing ones default to a red
        // ring, green progress, transparent text, text size 15, ring width 5, max 100, visible
        // text and style 0.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, ViewIds.StyleableAttrs.RoundProgressBar);

        ringColor = mTypedArray.getColor(1, Color.RED);
        progressColor = mTypedArray.getColor(2, Color.GREEN);
        textColor = mTypedArray.getColor(4, Color.TRANSPARENT);
        textSize = mTypedArray.getDimension(7, 15);
        roundWidth = mTypedArray.getDimension(3, 5);
        max = mTypedArray.getInteger(0, 100);
        textVisible = mTypedArray.getBoolean(6, true);
        style = mTypedArray.getInt(5, 0);

        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the width is used for both centre coordinates. The radius subtracts half the stroke
        // so the ring stays inside the view: width 200 and ring width 10 give centre 100, radius
        // 95 and an outer edge at 100.
        int centre = getWidth() / 2;
        int radius = (int) (centre - roundWidth / 2);

        paint.setColor(ringColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);

        canvas.drawCircle(centre, centre, radius, paint);

        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // The cast truncates toward zero: progress 37 of max 80 gives 46.25, shown as 46%.
        int percent = (int) (((float) progress / (float) max) * 100);//中间的进度百分比，先转换成float在进行除法

        float textWidth = paint.measureText(percent + "%");

        // The label appears only in style 0, when it is enabled and above 0%. It is centred
        // horizontally by its measured width, and its baseline sits half a text size below the
        // centre.
        if (textVisible && percent != 0 && style == 0) {
            canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize / 2, paint);
        }

        paint.setStrokeWidth(roundWidth);
        paint.setColor(progressColor);
        RectF rectF = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
        // Both arcs start at 0 degrees, the three o'clock position. Style 1 draws a filled wedge
        // through the centre and is skipped at zero progress; any other style draws no arc.
        switch (style) {
            case 0: // 空心
                paint.setStyle(Paint.Style.STROKE);
                // The sweep uses int math, so it moves in whole degrees and multiplies before
                // dividing; e.g. progress 25 of max 100 sweeps 90 degrees. A max of 0 draws no
                // arc.
                if (max != 0)
                    canvas.drawArc(rectF, 0, 360 * progress / max, false, paint); // 根据进度画圆弧
                break;
            case 1: // 实心
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0)
                    canvas.drawArc(rectF, 0, 360 * progress / max, true, paint); // 根据进度画圆弧
                break;
        }
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Negative progress throws, and values above max are clamped to max. postInvalidate lets this
     * be called from a thread other than the UI thread.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }

    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * This setter and the two size setters below only store the value; it is used at the next
     * onDraw.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

}
