/*
 * Lets a single child, the one with id cl_sticker, be dragged with ViewDragHelper. Horizontally it
 * stays inside the layout width; vertically it stays between topLimit and the height minus
 * bottomLimit. Each move is stored in lastX and lastY, and onLayout puts the child back there
 * after RelativeLayout has placed it, so a relayout keeps the dragged position. When the drag is
 * released, the sticker is told to report its new position at once.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;

import com.drip.live.R;
import com.tg.live.util.DensityUtil;

public class StickerDragRelativeLayout extends RelativeLayout {
    /**
     * Id of the only child that tryCaptureView accepts.
     */
    private int stickerId = R.id.cl_sticker;
    /**
     * A -1 in both fields means no position is recorded yet, and the first layout then seeds them.
     */
    private int lastX = -1;
    private int lastY = -1;
    private ViewDragHelper dragHelper = ViewDragHelper.create(this, new DragCallback());
    /**
     * Pixel margins from dp2px: the space kept free at the bottom and the smallest allowed top.
     */
    private int bottomLimit = DensityUtil.dp2px(290.0F);
    private int topLimit = DensityUtil.dp2px(70.0F);


    public StickerDragRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StickerDragRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper intercepts only once tryCaptureView has accepted the sticker child.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event goes to the helper, and performClick is called for each event, not
        // only on a finished tap.
        dragHelper.processTouchEvent(event);
        performClick();
        return false;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling returns true while a settle is in progress; invalidate schedules the
        // next computeScroll until it ends.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View view = findViewById(stickerId);
        if (view != null) {
            // Only the first layout with the sticker present seeds the position, taken from its
            // on-screen location.
            if(lastX == -1 && lastY == -1){
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                lastX = location[0];
                lastY = location[1];
            }
            // Re-applied on every layout pass, so RelativeLayout's own placement does not undo the
            // drag.
            view.layout(lastX, lastY, lastX + view.getMeasuredWidth(), lastY + view.getMeasuredHeight());
        }

    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (child.getId() == stickerId) {
                // Stops ancestors from taking the gesture mid-drag; onViewReleased lifts this
                // again.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return child.getId() == stickerId;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A positive range lets the helper start a drag when the touch lands on the clickable
            // children inside the sticker.
            return getMeasuredWidth() - child.getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getMeasuredHeight() - child.getMeasuredHeight();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Width 1080 with a 300-wide child keeps left within 0..780.
            if (left > getMeasuredWidth() - child.getMeasuredWidth()) {
                left = getMeasuredWidth() - child.getMeasuredWidth();
            } else if (left < 0) {
                left = 0;
            }
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Height 2000 with a 200-tall child and an 870px bottomLimit caps top at 930. The max
            // is tested first, so when it is below topLimit, any larger top ends at the max rather
            // than at topLimit.
            if (top > getMeasuredHeight() - child.getMeasuredHeight() - bottomLimit) {
                top = getMeasuredHeight() - child.getMeasuredHeight() - bottomLimit;
            } else if (top < topLimit) {
                top = topLimit;
            }
            return top;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (releasedChild.getId() == stickerId) {
                getParent().requestDisallowInterceptTouchEvent(false);
                StickerConstrainLayout stickerLayout = findViewById(stickerId);
                if(stickerLayout != null){
                    // Action 1 with no delay sends the position the drag ended at.
                    stickerLayout.showWithDelay(1,false);
                }
            }
            super.onViewReleased(releasedChild, xvel, yvel);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            // getX and getY include translation; these values feed the next onLayout.
            lastX = (int) changedView.getX();
            lastY = (int) changedView.getY();
        }
    }
}
