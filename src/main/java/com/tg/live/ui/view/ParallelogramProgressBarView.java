/*
 * onDraw draws the full-width track first and then the filled part over it, resetting the same
 * Path for each shape. setProgress clamps progress to 0..1 and asks for a redraw.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.drip.live.R;

/**
 * Progress bar drawn as a slanted bar: the track, and over it the filled part, both parallelograms
 * whose sides lean by the bar's height.
 */
public class ParallelogramProgressBarView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /** From 0 (empty) to 1 (full). */
    private float progress;

    public ParallelogramProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.fight_progress_track));
        progressPaint.setColor(ContextCompat.getColor(context, R.color.fight_progress));
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // The lean equals the height, capped at the width, so a view narrower than it is tall
        // still gets a shape within its bounds.
        float slant = Math.min(height, getWidth());
        drawBar(canvas, getWidth(), slant, height, trackPaint);
        if (progress > 0) {
            // The fill's right edge runs from slant at progress 0 to the full width at 1. For
            // example, width 200, height 20 and progress 0.5 give 20 + 180 × 0.5 = 110.
            drawBar(canvas, slant + (getWidth() - slant) * progress, slant, height, progressPaint);
        }
    }

    /**
     * The top edge spans slant to right and the bottom edge spans 0 to right − slant, so both ends
     * lean by slant.
     */
    private void drawBar(Canvas canvas, float right, float slant, float height, Paint paint) {
        path.reset();
        path.moveTo(slant, 0);
        path.lineTo(right, 0);
        path.lineTo(right - slant, height);
        path.lineTo(0, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
