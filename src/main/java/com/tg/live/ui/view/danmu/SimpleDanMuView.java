/*
 * Draws a list of tag names sliding leftward, placing each one from a single start time rather
 * than moving it a step per frame. start copies the names and records the time. Each onDraw
 * computes every tag's position from the elapsed time and keeps asking for frames while any tag is
 * still to come or still visible. When none remains, onDraw calls stop and then the end listener.
 */
package com.tg.live.ui.view.danmu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.tg.live.entity.HotTag;
import com.tg.live.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Floats a round of tags from right to left, one after another on alternating rows. When the last
 * one has left the view the round is over and the end listener hears of it.
 */
public class SimpleDanMuView extends View {

    public interface DanMuEndListener {
        void onDanmuEnd();
    }

    /** How far a tag moves per millisecond, and the time between two tags setting off. */
    private static final float SPEED_DP_PER_MS = 0.06f;
    private static final long GAP_MS = 800;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> texts = new ArrayList<>();
    private DanMuEndListener endListener;
    private boolean running;
    private long startTime;

    public SimpleDanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextSize(DensityUtil.dp2px(12));
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
    }

    public void setEndListener(DanMuEndListener endListener) {
        this.endListener = endListener;
    }

    public DanMuEndListener getEndListener() {
        return endListener;
    }

    public boolean isRunning() {
        return running;
    }

    public void start(List<HotTag> tags) {
        texts.clear();
        for (HotTag tag : tags) {
            texts.add(tag.getName());
        }
        // An empty list never starts running, so no end is reported for it.
        running = !texts.isEmpty();
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void stop() {
        texts.clear();
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            return;
        }
        // Speed in pixels per millisecond: at density 2, 0.06 dp becomes 0.12 px.
        float speed = SPEED_DP_PER_MS * getResources().getDisplayMetrics().density;
        float rowHeight = paint.getTextSize() * 1.6f;
        // There is always at least one row, so i % rows never divides by zero.
        int rows = Math.max(1, (int) (getHeight() / rowHeight));
        long elapsed = SystemClock.uptimeMillis() - startTime;
        boolean onScreen = false;
        for (int i = 0; i < texts.size(); i++) {
            String text = texts.get(i);
            // Tag i sets off at i × 800 ms. With a width of 1000 and a speed of 0.12 px/ms, tag 1
            // at 1800 ms sits at 1000 - 1000 × 0.12 = 880.
            float x = getWidth() - (elapsed - i * GAP_MS) * speed;
            // Tags that have not set off yet have x past the right edge. They still count as on
            // screen, so the round goes on, but only tags with x inside the width are drawn.
            if (x + paint.measureText(text) > 0) {
                onScreen = true;
                if (x < getWidth()) {
                    // Each row moves the baseline one row height further down, and the baseline is
                    // raised by the descent so the letters clear the row's bottom.
                    canvas.drawText(text, x, rowHeight * (i % rows + 1) - paint.descent(), paint);
                }
            }
        }
        if (onScreen) {
            postInvalidateOnAnimation();
        } else {
            // Stops before the listener runs, so a start called from the listener is not undone.
            stop();
            if (endListener != null) {
                endListener.onDanmuEnd();
            }
        }
    }
}
