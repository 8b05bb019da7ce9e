/*
 * Slides the first child horizontally with ViewDragHelper and keeps the drawer placed just past
 * the right edge, shifted by the same amount. offset holds the content's left edge, from 0 when
 * shut to minus the drawer width when open. moveTo applies it during drags and settling, and
 * onLayout applies it again after each layout pass, which would otherwise put both views back at
 * their FrameLayout positions. When dragging or settling goes idle, the listener learns whether
 * the drawer ended open or shut.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import com.drip.live.R;

/**
 * The live room's main layer (first child) with the mic-anchor drawer (R.id.drawer_layout_end)
 * beyond its right edge. Dragging the main layer left pulls the drawer in, while opening is
 * allowed; a release settles it fully open or shut. Every move is reported for both views.
 */
public class HorizontalSlideLayout extends FrameLayout {

    public static final int MODE_CLOSED = 0;
    public static final int MODE_OPEN = 1;

    private final ViewDragHelper dragHelper;
    private View content;
    private View drawer;
    private int offset;
    private boolean canOpenMic;
    private OnSlideListener listener;

    public HorizontalSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // With canOpenMic false, a drawer that is already open can still be dragged shut.
                return child == content && (canOpenMic || isOpen());
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the content between fully open and shut, e.g. drawer width 300: left -500
                // becomes -300, and left 50 becomes 0.
                return Math.max(-drawer.getWidth(), Math.min(left, 0));
            }

            // A nonzero range lets the helper pass its touch-slop check and capture horizontal
            // drags even over clickable children.
            @Override
            public int getViewHorizontalDragRange(View child) {
                return drawer.getWidth();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                moveTo(left);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A leftward fling opens and a rightward one shuts. With no velocity, more than
                // half the drawer width open settles open, e.g. width 300: offset -160 opens,
                // while -150 shuts because 150 is not more than 150.
                boolean open = xvel < 0 || (xvel == 0 && -offset > drawer.getWidth() / 2);
                dragHelper.settleCapturedViewAt(open ? -drawer.getWidth() : 0, 0);
                // Invalidating leads to computeScroll, which keeps the settle animation stepping.
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_IDLE && listener != null) {
                    listener.onSlideChanged(isOpen() ? MODE_OPEN : MODE_CLOSED);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        drawer = findViewById(R.id.drawer_layout_end);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Shifting by the difference from the current left makes repeated layouts land at the same
        // spot.
        content.offsetLeftAndRight(offset - content.getLeft());
        drawer.offsetLeftAndRight(getWidth() + offset - drawer.getLeft());
    }

    private void moveTo(int left) {
        offset = left;
        content.offsetLeftAndRight(left - content.getLeft());
        // The drawer's left is the parent width plus offset, e.g. width 1080 and offset -300 puts
        // it at 780.
        drawer.offsetLeftAndRight(getWidth() + left - drawer.getLeft());
        if (listener != null) {
            listener.onSlide(content, content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
            listener.onSlide(drawer, drawer.getLeft(), drawer.getTop(), drawer.getRight(), drawer.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here once the helper has started
        // tracking it.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    public void setCanOpenMic(boolean canOpenMic) {
        this.canOpenMic = canOpenMic;
    }

    public void openDrawer() {
        setDrawerOpen(true);
    }

    public void setDrawerOpen(boolean open) {
        // smoothSlideViewTo returns true while motion remains; computeScroll carries it on. Before
        // the drawer is measured its width is 0, so both targets are 0.
        if (dragHelper.smoothSlideViewTo(content, open ? -drawer.getWidth() : 0, 0)) {
            postInvalidateOnAnimation();
        }
    }

    public boolean isOpen() {
        // The width test stops an unmeasured drawer, with width 0 and offset 0, from counting as
        // open.
        return drawer != null && drawer.getWidth() > 0 && offset == -drawer.getWidth();
    }

    public interface OnSlideListener {
        void onSlide(View view, int left, int top, int right, int bottom);

        void onSlideChanged(int mode);
    }
}
