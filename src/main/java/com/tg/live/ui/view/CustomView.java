/*
 * Lets the user trace a finger path that is stamped with a bitmap icon at spaced points, and shows
 * stored point layouts for gifts from GiftStack. Touch drawing works only after setIcon enables
 * it, and a point is kept only if its icon fits inside the view. onDraw draws up to maxPoints
 * icons and reports the count through DrawNumberCallback. loadGiftIcon loads a gift's icon with
 * Glide and shows its scaled points. startHideTimer then clears them after three seconds and loads
 * the next gift. reset and stopTimer cancel that cycle and empty the points.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftArrayIndex;
import com.tg.live.manager.GiftStack;
import com.tg.live.util.DensityUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CustomView extends View {
    /**
     * While a finger moves, lastX and lastY hold the last stamped point, not the last touch
     * position.
     */
    private int viewWidth, viewHeight,lastX,lastY;
    private RectF rect;
    private Bitmap icon;
    private List<PointF> points;
    private Path path;
    private Paint paint;
    private Context context;
    private boolean canDraw;
    private static int sizeDivisor = 12;
    private int iconSize;
    private boolean enabled = false;
    /**
     * Static, so all CustomView instances share the value last set by setIcon.
     */
    private static int halfSize;
    private static int maxPoints = 500;
    private static int clearDelay = 20000;
    private boolean paused;
    private DrawNumberCallback drawCallback;
    private CountDownTimer clearTimer;

    public CustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        paint = new Paint();
        paint.setColor(Color.BLACK);//设置颜色
        paint.setAntiAlias(true);// 设置抗锯齿
        paint.setStrokeWidth(6f);
        paint.setStyle(Paint.Style.STROKE);
        path = new Path();
        points = new LinkedList<>();
        rect = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false while disabled lets the touch pass on. Gift layouts call setIcon with
        // false, so touch drawing is off while they show.
        if (!enabled)
            return false;

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                lastX = (int)event.getX();
                lastY = (int)event.getY();
                path.moveTo(lastX ,lastY);
                addPoint(new PointF(event.getX(), event.getY()));

                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int)Math.abs(event.getX() - lastX);
                int dy = (int)Math.abs(event.getY() - lastY);
                path.lineTo(event.getX(), event.getY());

                //下面是连线 防止太快放置漏结估算
                if (dx >= iconSize - halfSize || dy >= iconSize - halfSize) {
                    List<PointF> p = interpolatePoints(new PointF(lastX,lastY),
                            new PointF((int) event.getX(), (int) event.getY()));

                    if (p.size() > 0) {
                        for (int i = 0; i < p.size(); i++) {
                            addPoint(p.get(i));
                        }
                        // The last interpolated point becomes the anchor, so the next move is
                        // measured from the last icon rather than from the finger.
                        PointF lastF = p.get(p.size() - 1);
                        lastX = (int) lastF.x;
                        lastY = (int) lastF.y;
                    } else {
                        // When no intermediate point fits, the icon goes at the finger position
                        // itself.
                        lastX = (int) event.getX();
                        lastY = (int)event.getY();
                        addPoint(new PointF(event.getX(), event.getY()));
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                canDraw = false;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                canDraw = false;
                invalidate();
                break;
        }
        if (canDraw)
            invalidate();
        return true;
    }

    /**
     * 添加点
     */
    private synchronized void addPoint(PointF point) {
        // A point is added, then removed again if its icon would cross the edge. Points past
        // maxPoints are still kept: canDraw just turns false, and onDraw caps both drawing and the
        // reported count at maxPoints.
        points.add(point);
        canDraw = isInBounds(point);
        if (!canDraw) {
            points.remove(point);
        }
        if (points.size() > maxPoints) {
            canDraw = false;
        }
    }

    /**
     * 判断是否在边界点
     */
    private boolean isInBounds(PointF p) {
        // True only if the whole icon fits. With iconSize 90 and width 1080, x must lie between 45
        // and 1035.
        if (p.x - (iconSize / 2) < 0
                || p.x + (iconSize / 2) > viewWidth
                || p.y - (iconSize / 2) < 0
                || p.y + (iconSize / 2) > viewHeight)
            return false;

        return true;
    }

    /**
     * 点线组合
     */
    private List<PointF> interpolatePoints(PointF s, PointF e) {
        boolean done = false;
        float dx = e.x - s.x;
        float dy = e.y - s.y;
        PointF l = new PointF(s.x, s.y);
        List<PointF> points = new LinkedList<>();
        while (!done) {
            PointF p = new PointF();
            double sq = Math.sqrt(dx * dx + dy * dy);
            double nx = (int) sq;
            double xx = (iconSize - halfSize) * dx;
            // The step vector is the segment direction scaled to length iconSize - halfSize, with
            // the length and each component truncated to int.
            nx = xx / nx;
            p.x = l.x + (int) nx;

            double ny = (int) sq;
            double xy = (iconSize - halfSize) * dy;
            ny = xy / ny;
            p.y = l.y + (int) ny;
            // Stops at the first step that passes the end point on either axis, and that step is
            // not added. From (0,0) to (100,0) with a 45 px step, it returns (45,0) and (90,0).
            if (dx > 0) {
                if (dy > 0) {
                    if (p.x > e.x || p.y > e.y)
                        done = true;
                } else {
                    if (p.x > e.x || p.y < e.y)
                        done = true;
                }
            } else {
                if (dy > 0) {
                    if (p.x < e.x || p.y > e.y)
                        done = true;
                } else {
                    if (p.x < e.x || p.y < e.y)
                        done = true;
                }
            }
            if (!done)
                points.add(p);
            l = p;
        }

        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawCallback != null) {
            // The count is reported on every draw, capped at maxPoints.
            if (points.size() >= maxPoints) {
                drawCallback.transferCount(maxPoints);
            } else {
                drawCallback.transferCount(points.size());
            }
        }
        for (int i=0;i<points.size() && i < maxPoints;i++) {
            drawIcon(canvas, points.get(i));
        }
    }

    public interface DrawNumberCallback {
        void transferCount(int count);
    }

    /**
     * 画图
     */
    private void drawIcon(Canvas canvas, PointF p) {
        // Draws the bitmap scaled into an iconSize square centred on the point. The icon must
        // already have been set by setIcon.
        rect.left = (p.x - iconSize / 2);
        rect.right = (p.x + iconSize / 2);
        rect.top = (p.y - iconSize / 2);
        rect.bottom = (p.y + iconSize / 2);

        canvas.drawBitmap(icon, null, rect, paint);
    }

    /**
     * 设置图标
     */
    public void setIcon(Bitmap icon,boolean enabled) {
        this.icon = icon;
        // With a 1080 px wide screen, iconSize is 90 and halfSize is 45.
        iconSize = DensityUtil.getScreenWidth(context) / sizeDivisor;
        this.enabled = enabled;
        halfSize = iconSize / 2;

        invalidate();
    }

    public void loadGiftIcon() {
        // paused is true while a gift layout is on screen, so a second load waits for the hide
        // timer.
        if (paused) return;
        Gift gift = GiftStack.getInstance(context.getApplicationContext()).pop();
        // An empty stack ends the cycle and clears whatever is shown.
        if (gift == null) {
            points.clear();
            invalidate();
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(gift.getIcon())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource == null) loadGiftIcon();
                        setIcon(resource, false);
                        if (gift.ShowPos != null) {
                            CustomView.this.applyGiftIndex(gift.ShowPos);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Moves on to the next gift from GiftStack instead of stopping.
                        loadGiftIcon();
                    }

                    @Override
                    public void onLoadCleared(Drawable drawable) {

                    }
                });
    }

    private void applyGiftIndex(GiftArrayIndex giftArrayIndex) {
        List<PointF> pointFS = giftArrayIndex.getLocation();
        if (pointFS == null || pointFS.isEmpty()) return;
        if (points == null) {
            points = new LinkedList<>();
        }
        points.clear();
        points.addAll(pointFS);

        // Stored points are relative to drawWidth by drawHeight and are scaled to this view. Both
        // strings must parse as floats, or parseFloat throws NumberFormatException. The PointF
        // objects are changed in place.
        scalePoints(points, Float.parseFloat(giftArrayIndex.getDrawWidth()), Float.parseFloat(giftArrayIndex.getDrawHeight()));
        Iterator<PointF> pointFIterator = points.iterator();
        while (pointFIterator.hasNext()) {
            // Points whose icon would cross the view edge after scaling are dropped.
            if (!isInBounds(pointFIterator.next()))
                pointFIterator.remove();
        }
        startHideTimer();
    }

    private void startHideTimer() {
        paused = true;
        invalidate();
        if (clearTimer != null) clearTimer.cancel();
        // The tick interval equals the total, so only onFinish does work. After 3 seconds it lifts
        // paused, clears the layout and loads the next gift, which repeats the cycle until
        // GiftStack returns null.
        clearTimer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                paused = false;
                points.clear();
                loadGiftIcon();
            }
        }.start();
    }

    private List<PointF> scalePoints(List<PointF> pointFS, float x, float y) {
        for (int i = 0; i < pointFS.size(); i++) {
            PointF tF = pointFS.get(i);
            // Maps each coordinate from the stored draw area to the view. x 120 in a 360-wide area
            // on a 1080-wide view becomes 360.
            tF.x = tF.x / x * viewWidth;
            tF.y = tF.y / y * viewHeight;
        }
        return pointFS;
    }

    public int getGiftSize() {
        if (points == null) {
            points = new LinkedList<>();
        }
        return points.size();
    }

    public List<PointF> getGiftPointF() {
        if (points == null) {
            points = new LinkedList<>();
        }
        // Returns the live list, so changes made by a caller alter what is drawn and counted.
        return points;
    }

    /**
     * Cancelling the timer here also clears paused, so later loadGiftIcon calls load again.
     */
    public void reset() {
        // Reports zero at once, so the listener sees the count cleared before the next draw.
        if (drawCallback != null) {
            drawCallback.transferCount(0);
        }
        points.clear();
        if (clearTimer != null) {
            clearTimer.cancel();
        }
        paused = false;
        invalidate();
    }

    public void stopTimer() {
        if (clearTimer != null) {
            clearTimer.cancel();
            // Unlike reset, this drops the timer reference and requests no redraw, so old icons
            // stay visible until the view next draws.
            clearTimer = null;
        }
        paused = false;
        points.clear();
    }

    public void setDrawNumberCallBack(DrawNumberCallback drawCallback) {
        this.drawCallback = drawCallback;
    }
}
