/*
 * Clips the drawing of the video view's children to a circle, which is rebuilt from the view's
 * size each time that size changes.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Video view cut to the largest circle that fits in it.
 */
public class VideoCircularView extends TXCloudVideoView {

    private final Path clip = new Path();

    public VideoCircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clip.reset();
        // The circle is centred and uses the shorter side as its diameter, so a 200 × 100 view
        // gives centre (100, 50) and radius 50.
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Save and restore confine the clip to the children, leaving later drawing on this canvas
        // unclipped.
        canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
