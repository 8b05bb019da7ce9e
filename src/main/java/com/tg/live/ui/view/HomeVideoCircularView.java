/*
 * Rounds the corners of a video view. Children are drawn into an offscreen layer, a small wedge is
 * then erased at each of the four corners, and the layer is composited back. Paints and the 5dp
 * corner size are set once in the constructor, and dispatchDraw repeats the layer, draw, four cuts
 * and restore in that order on every frame.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.tg.live.util.DensityUtil;
import com.zalveren.rtmpplay.media.IjkVideoView;

public class HomeVideoCircularView extends IjkVideoView {


    public HomeVideoCircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    private Paint maskPaint;
    private Paint layerPaint;
    private float cornerRadius;

    private void initPaints(Context context) {
        maskPaint = new Paint();
        maskPaint.setColor(Color.WHITE);
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        // DST_OUT erases the destination wherever the mask paints, so only the fill's alpha
        // matters and white acts as full erase.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        layerPaint.setXfermode(null);
        cornerRadius = DensityUtil.dpToPx(5.0F);
    }

    /**
     * @desc 设置圆角
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With a separate layer, the erase removes only this view's video pixels and not what the
        // parent drew beneath; restore composites the cut result back.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // The corners are cut after the children are drawn, because before that there would be
        // nothing to erase.
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        canvas.restore();
    }

    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, 0);
        // Starting from the corner, the path runs to the top point of the oval inside the box and
        // arcs 90° to its left point, then closes back to the corner. The box is cornerRadius
        // wide, so the arc radius is half of it; for example, 5dp at 3x density is 15 px, giving
        // an arc radius of 7.5 px.
        path.arcTo(new RectF(0, 0, cornerRadius, cornerRadius), -90, -90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    private void drawTopRightCorner(Canvas canvas) {
        final int width = getWidth();

        Path path = new Path();
        path.moveTo(width, 0);
        // The arc runs from the oval's right point at 0° back to its top point, and closing to
        // (width, 0) makes the top-right wedge.
        path.arcTo(new RectF(width - cornerRadius, 0, width, cornerRadius), 0, -90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        final int height = getHeight();
        Path path = new Path();
        path.moveTo(0, height);
        // The arc runs from the oval's bottom point at 90° to its left point at 180°, and closing
        // to (0, height) makes the bottom-left wedge.
        path.arcTo(new RectF(0, height - cornerRadius, cornerRadius, height), 90, 90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    private void drawBottomRightCorner(Canvas canvas) {
        final int height = getHeight();
        final int width = getWidth();
        Path path = new Path();
        path.moveTo(width, height);
        // The arc runs from the oval's right point at 0° to its bottom point at 90°, and closing
        // to (width, height) makes the bottom-right wedge.
        path.arcTo(new RectF(width - cornerRadius, height - cornerRadius, width, height), 0, 90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }
}
