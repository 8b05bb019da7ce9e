/*
 * Draws the view's text centred in place of the normal TextView drawing, since super.onDraw is
 * never called. The text is filled either with a horizontal gradient between two colour resources
 * or, when the border attribute is set, with a solid colour inside a rounded gradient outline.
 * onSizeChanged caches the width and height. onDraw uses them for centring, and setBackGround uses
 * them for the outline it draws after the text.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.drip.live.R;
import com.tg.live.ViewIds;
import com.tg.live.util.DensityUtil;

public class GradientColorTextView extends AppCompatTextView {

    private String text;

    private Paint textPaint;

    private Paint borderPaint;

    private LinearGradient gradient;

    private int viewWidth;

    private int viewHeight;

    private boolean showBorder;

    public GradientColorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ViewIds.StyleableAttrs.GradientColorTextView);
        // Reads index 0 of the styleable array as the border flag, which is false when the
        // attribute is absent; the flag is read only here, so the mode is fixed for the view's
        // lifetime.
        showBorder = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These fields stay zero until the first layout, so centring and the outline depend on a
        // size change having happened before drawing.
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This changes the view's own paint, so the shader or colour set below stays on it between
        // draws.
        textPaint = getPaint();
        text = getText().toString();

        //获取文字的宽度
        float textWidth = textPaint.measureText(text);

        //创建LinearGradient实例，该构造函数参数为渐变的起始点和终点坐标，作为线性渐变的方向，第一个参数x0为渐变起点x坐标，
        // 第二个参数y0为渐变起点y坐标，第三个参数x1为渐变终点x坐标，第四个参数y1为渐变终点y坐标；
        // 第五个参数color0为渐变起始点的颜色值；第六个参数color1为渐变终点的颜色值；
        // 第七个参数TileMode为平铺模式,他有三类，1）CLAMP，重复最后一个颜色至最后；2）MIRROR，重复着色的图像水平或垂直方向已镜像方式填充会有翻转效果；3）REPEAT，重复着色的图像水平或垂直方向。
        gradient = new LinearGradient(0, 0, textWidth, 0, getResources().getColor(R.color.color_FFDF2A), getResources().getColor(R.color.color_FF9900), Shader.TileMode.REPEAT);
        if (!showBorder) {
            textPaint.setShader(gradient);
        } else {
            textPaint.setColor(getResources().getColor(R.color.color_FE9F32));
        }

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        //文字居中的坐标
        float textCenterX = (viewWidth - textWidth) / 2f;
        // This is the baseline that puts the glyph box's middle at the vertical centre. For
        // example, with height 40, ascent -12 and descent 4, the baseline is 20 + 8 - 4 = 24, so
        // the glyphs span 12..28 with a middle of 20. viewHeight / 2 is integer division, so an
        // odd height loses half a pixel.
        float textCenterY = viewHeight / 2 + (fontMetrics.descent - fontMetrics.ascent) / 2.0f - fontMetrics.descent;
        //背景中央
        canvas.drawText(text, textCenterX, textCenterY, textPaint);
        // The outline is drawn after the text, so it lies on top; the method returns at once when
        // the border flag is off.
        setBackGround(canvas);
    }

    private void setBackGround(Canvas canvas) {
        if (!showBorder) {
            return;
        }

        // A fresh border paint is built on every draw.
        borderPaint = new Paint();
        borderPaint.setStrokeWidth(DensityUtil.dpToPx(1.0F));
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        borderPaint.setStyle(Paint.Style.STROKE);

        // Unlike the text gradient, this one spans the full view width.
        LinearGradient gradient = new LinearGradient(0, 0, viewWidth, 0, getResources().getColor(R.color.color_FFDF2A), getResources().getColor(R.color.color_FF9900), Shader.TileMode.REPEAT);
        borderPaint.setShader(gradient);
        // The stroke is 1dp wide and centred on the path, so insetting by 1dp keeps all of it
        // inside the view; the corner radius is 90 pixels on both axes.
        canvas.drawRoundRect(new RectF(DensityUtil.dpToPx(1.0F), DensityUtil.dpToPx(1.0F), viewWidth - DensityUtil.dpToPx(1.0F), viewHeight - DensityUtil.dpToPx(1.0F)), 90, 90, borderPaint);
    }
}
