/*
 * Takes over a touch once the finger moves vertically past the paging slop, but only when there
 * are two or more anchors. From then on the container follows the finger, clamped to one height
 * either way, and the neighbour's cover rides just above or below it. On release, the velocity and
 * distance decide whether an animation settles back to 0 or to a full height. onSettled then moves
 * anchorIndex around the circular list, reports the new index and snaps the container back to 0.
 * The drag, the settle and the setters all share anchors, anchorIndex and container.
 */
package com.tg.live.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.drip.live.R;
import com.tg.live.entity.RoomHome;
import com.tg.live.util.TouchRecorder;

import java.util.List;

/**
 * The live room's vertical swipe between rooms: dragging moves the room's container by up to a
 * full height, showing the cover of the previous (from above) or next (from below) anchor of a
 * circular list; a release past a third of the height, or a fling, switches to that anchor.
 */
public class RoomSlideLayout extends RelativeLayout {

    private final int touchSlop;
    private final int minFlingVelocity;
    private final ValueAnimator settleAnimator = new ValueAnimator();
    private VelocityTracker velocityTracker;
    private List<RoomHome> anchors;
    private int anchorIndex;
    private OnSlideListener slideListener;
    private View container;
    private ImageView nextAnchorCover;
    private float startY, lastY;
    private boolean dragging;

    public RoomSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration config = ViewConfiguration.get(context);
        // The paging slop is the platform's larger slop for page-turn gestures, so small vertical
        // jitters still reach the room's children.
        touchSlop = config.getScaledPagingTouchSlop();
        // Four times the platform minimum, so only a clear flick switches rooms without first
        // passing a third of the height.
        minFlingVelocity = config.getScaledMinimumFlingVelocity() * 4;
        settleAnimator.setInterpolator(new DecelerateInterpolator());
        // The animator drives the same moveTo as the finger, so the neighbour's cover keeps
        // following during the settle.
        settleAnimator.addUpdateListener(a -> moveTo((float) a.getAnimatedValue()));
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onSettled();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        container = findViewById(R.id.container);
        nextAnchorCover = findViewById(R.id.sd_next_anchor_cover);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        TouchRecorder.record(this);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSlide()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only vertical distance from the down point counts. Once it passes the slop the
                // gesture is taken, and onTouchEvent receives the rest.
                if (Math.abs(ev.getY() - startY) > touchSlop) {
                    startDrag(ev);
                }
                break;
        }
        // Returning true takes the stream from the children, which then receive a cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canSlide()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = lastY = ev.getY();
                // Claims the stream when no child took the down, so that later moves reach this
                // method.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - startY) > touchSlop) {
                    startDrag(ev);
                }
                if (dragging) {
                    velocityTracker.addMovement(ev);
                    // Moves by the change since the last event rather than from startY, so the
                    // drag starts where the slop was crossed, without a jump.
                    moveTo(container.getTranslationY() + ev.getY() - lastY);
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.addMovement(ev);
                    // Velocity is in pixels per second, the same unit as minFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    settle(velocityTracker.getYVelocity());
                    velocityTracker.recycle();
                    velocityTracker = null;
                    dragging = false;
                }
                return true;
        }
        return true;
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        lastY = ev.getY();
        settleAnimator.cancel();
        // Keeps ancestors such as a scrolling parent from taking the gesture mid-drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        velocityTracker = VelocityTracker.obtain();
        if (nextAnchorCover != null) nextAnchorCover.setVisibility(View.VISIBLE);
    }

    /** Puts the container at y (within ± the height) and the coming anchor's cover next to it. */
    private void moveTo(float y) {
        int height = getHeight();
        // Clamped to ±height: with a height of 1000, a drag to 1200 holds at 1000.
        y = Math.max(-height, Math.min(height, y));
        container.setTranslationY(y);
        if (nextAnchorCover == null || y == 0) return;
        // A positive y (dragged down) places the cover one height above the container, showing the
        // previous anchor; a negative y places it below, showing the next.
        nextAnchorCover.setTranslationY(y > 0 ? y - height : y + height);
        String head = anchors.get(neighbour(y > 0 ? -1 : 1)).getHeadImg();
        // The content description records which url is loaded, so Glide runs only when the
        // neighbour changes, not on every move. String.valueOf makes a null url compare as "null".
        if (!String.valueOf(head).equals(nextAnchorCover.getContentDescription())) {
            nextAnchorCover.setContentDescription(head);
            Glide.with(this).load(head).into(nextAnchorCover);
        }
    }

    private void settle(float velocityY) {
        float y = container.getTranslationY();
        int height = getHeight();
        float dest = 0;
        // A fling counts only in the direction already dragged. With height 900, y 200 and a fast
        // downward velocity goes to 900, but the same y flung upward falls through to the third
        // test and returns to 0, since 200 is under 300.
        if (Math.abs(velocityY) > minFlingVelocity && Math.signum(velocityY) == Math.signum(y)) {
            dest = Math.signum(y) * height;
        } else if (Math.abs(y) > height / 3f) {
            dest = Math.signum(y) * height;
        }
        // Starts from the current offset, so a release that is already at a full height still runs
        // the animator and reaches onSettled.
        settleAnimator.setFloatValues(y, dest);
        settleAnimator.setDuration(300);
        settleAnimator.start();
    }

    /** At a full height the room switches: down to the previous anchor, up to the next. */
    private void onSettled() {
        // cancel also fires onAnimationEnd, and startDrag sets dragging before cancelling, so a
        // settle cut short by a new drag neither switches rooms nor resets the container under the
        // finger.
        if (dragging) return;
        float y = container.getTranslationY();
        if (Math.abs(y) >= getHeight() && anchors != null) {
            anchorIndex = neighbour(y > 0 ? -1 : 1);
            if (slideListener != null) {
                slideListener.onAnchorChanged(anchorIndex);
            }
        }
        container.setTranslationY(0);
        if (nextAnchorCover != null) nextAnchorCover.setVisibility(View.GONE);
    }

    private int neighbour(int step) {
        // Adding the size before the modulo keeps the result non-negative: with 5 anchors, index 0
        // stepping −1 gives (0 − 1 + 5) % 5 = 4.
        return (anchorIndex + step + anchors.size()) % anchors.size();
    }

    private boolean canSlide() {
        // With fewer than two anchors there is nowhere to slide, so both touch methods return
        // false and touches pass through.
        return container != null && anchors != null && anchors.size() > 1;
    }

    /** Ends a drag or a settle at once and puts the room back in place. */
    public void stopSlide() {
        dragging = false;
        settleAnimator.cancel();
        if (container != null) container.setTranslationY(0);
        if (nextAnchorCover != null) nextAnchorCover.setVisibility(View.GONE);
    }

    public void setAnchorIndex(int anchorIndex) {
        // The index is not range-checked, and neighbour assumes it lies within the current list.
        this.anchorIndex = anchorIndex;
    }

    /** A null list (or one anchor) turns sliding off. */
    public void setAnchors(List<RoomHome> anchors) {
        this.anchors = anchors;
    }

    public void setOnSlideListener(OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public interface OnSlideListener {
        void onAnchorChanged(int position);
    }
}
