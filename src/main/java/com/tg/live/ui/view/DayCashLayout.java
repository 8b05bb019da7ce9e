/*
 * A RelativeLayout that loads a drawable on creation and prepares layout parameters for a 70 by 70
 * child at the left edge, centred vertically. It records its own measured size in onMeasure and
 * stores the OnDayListener given through setOnDayListener.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.drip.live.R;

import java.util.Random;

public class DayCashLayout extends RelativeLayout {

    private Drawable icon;
    private int height, width;
    private LayoutParams layoutParams;

    private OnDayListener dayListener;
    private Random random = new Random();
    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

    private int measuredWidth, measuredHeight;
    public interface OnDayListener {

    }

    public DayCashLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        icon = getResources().getDrawable(R.drawable.sb);
        // LayoutParams takes raw pixels, so the child is 70 px on every screen density rather than
        // a dp value.
        height = 70;
        width = 70;
        layoutParams = new LayoutParams(width, height);
        layoutParams.addRule(CENTER_VERTICAL,TRUE);
        layoutParams.addRule(ALIGN_PARENT_LEFT,TRUE);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size is read right after super.onMeasure, where RelativeLayout has set it. Before
        // the first measure pass, both fields are 0.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    /**
     * 设置监听
     */
    public void setOnDayListener(OnDayListener dayListener) {
        this.dayListener = dayListener;
    }

}
