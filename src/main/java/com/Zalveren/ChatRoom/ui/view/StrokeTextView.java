/*
 * Draws outlined text by painting a second, unattached TextView built from the same attributes in
 * stroke style with width 4 under this view's normal text. Measuring copies the text to it and
 * measures it with the same specs, and layout gives it the same bounds, so both line up. The
 * outline color and style take effect only after setStrokeColor is called.
 */
package com.Zalveren.ChatRoom.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class StrokeTextView extends TextView {

    /**
     * Never added to a view hierarchy. It is measured, laid out and drawn only by hand from this
     * view's callbacks.
     */
    private TextView strokeView = null;  //用于绘制描边的控件

    public StrokeTextView(Context context) {
        super(context);
        strokeView = new TextView(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeView = new TextView(context, attrs, defStyle);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeView = new TextView(context, attrs);
    }

    /**
     * 说明: 设置描边的颜色
     * 参数: 描边的颜色值
     * 返回: 无
     * @param StrokeColor 描边的颜色（一个16进制形如#FF0000的颜色值 红色）
     */
    public void setStrokeColor(String StrokeColor) {
        TextPaint paint = strokeView.getPaint();

        //设置描边宽度
        paint.setStrokeWidth(4);
        //对文字只描边
        paint.setStyle(Paint.Style.STROKE);
        //设置描边颜色
        strokeView.setTextColor(Color.parseColor(StrokeColor));

        //对齐方式也采用和当前TextView描边方式
        strokeView.setGravity(getGravity());

    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Layout params are mirrored so both views size the same way.
        strokeView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence text = strokeView.getText();
        //如果描边的文字 不相等，那么重新设置
        if( text == null || !text.equals(getText())){
            strokeView.setText(getText());
            postInvalidate();
        }
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    //设置描边控件的位置，均等于当前控件的位置
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制描边控件
        strokeView.draw(canvas);
        //绘制文字控件
        super.onDraw(canvas);
    }

}
