/*
 * Lets the user drag a child view (id container) vertically to switch between the entries of an
 * anchor list, while a second child (id sd_next_anchor_cover) slides in showing a blurred room
 * photo of the neighbouring entry. Touches go from onInterceptTouchEvent or onTouchEvent into
 * moveBy, which clamps the container's translation to one view height either way and keeps the
 * cover in step. On release, settleAfterFling picks a destination of minus one page, zero or plus
 * one page, and a ValueAnimator feeds deltas back into moveBy. When the state returns to idle at a
 * full page, setDragState steps anchorIndex with wrap-around, notifies the listener and schedules
 * the container's return to zero. setAnchors and a first layout must happen before any touch,
 * because container, nextAnchorCover and anchors are dereferenced without null checks.
 */
package com.tg.live.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import androidx.core.view.MotionEventCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.im.util.BitmapUtils;
import com.tg.live.util.DensityUtil;

import net.qiujuer.genius.blur.StackBlur;

import java.util.List;

public class VoiceRoomSlideLayout extends RelativeLayout {

    private OnSlideListener slideListener;
    private List<VoiceOnline> anchors;
    private int anchorIndex;
    private int touchSlop;
    /**
     * Previous value reported by settleAnimator, so each update can be turned into a relative step
     * for moveBy.
     */
    private float lastAnimatedValue;
    private float downX, lastX, startY, lastY;
    private VelocityTracker velocityTracker;
    /**
     * Pointer whose Y drives the drag; it is replaced when a new pointer goes down or the active
     * one lifts.
     */
    private int activePointerId;
    /**
     * Release travel at or below this counts as too short to fling; 25dp is 75px at density 3.
     */
    private int minDragDistance;
    private int maxFlingVelocity;
    private PhotoView nextAnchorCover;
    private View container;
    /**
     * Holds ViewDragHelper STATE_* constants and is changed only through setDragState, which
     * reacts to transitions.
     */
    private int dragState;
    private ValueAnimator settleAnimator;
    private int minFlingVelocity;
    private int viewWidth;
    private int viewHeight;
    private boolean touchBlocked;
    /**
     * Posted 500ms after an anchor change to return the container from a full page back to 0; the
     * null check covers a post made before layout found the container.
     */
    private Runnable resetTranslationTask = new Runnable() {
        @Override
        public void run() {
            if (container == null) return;
            container.setTranslationY(0);
        }
    };

    public VoiceRoomSlideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceRoomSlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final float density = context.getResources().getDisplayMetrics().density;
        final ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledPagingTouchSlop();
        velocityTracker = VelocityTracker.obtain();
        // Fling threshold: the scaled minimum fling velocity times 4 times density, compared with
        // the absolute Y velocity on release.
        minFlingVelocity = (int) (config.getScaledMinimumFlingVelocity() * 4 * density);
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        minDragDistance = (int) (25 * density);

        // The child views exist only after inflation and layout, so they are looked up on the
        // first global layout and the listener removes itself so the lookup runs once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                container = findViewById(R.id.container);
                nextAnchorCover = findViewById(R.id.sd_next_anchor_cover);
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        settleAnimator = new ValueAnimator();
        settleAnimator.setInterpolator(quinticOutInterpolator);
        // The animator produces absolute translation values and onSettleUpdate converts them into
        // deltas for moveBy.
        settleAnimator.addUpdateListener(this::onSettleUpdate);
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Canceling from setDragState(STATE_DRAGGING) also ends the animator, but
                // dragState is already DRAGGING by then, so this check keeps a grabbed animation
                // from going idle.
                if (dragState == ViewDragHelper.STATE_SETTLING)
                    setDragState(ViewDragHelper.STATE_IDLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                setDragState(ViewDragHelper.STATE_SETTLING);
            }
        });
    }

    private void onSettleUpdate(ValueAnimator animator) {
        float updated = (float) animator.getAnimatedValue();
        // Example: lastAnimatedValue -400 and a new value -520 give moveBy(-120); animateTo seeds
        // lastAnimatedValue with the start value so the first delta is relative to the current
        // translation.
        float delta = updated - lastAnimatedValue;
        lastAnimatedValue = updated;
        moveBy(delta);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        // viewHeight is the distance of one full page; moveBy clamps to it and setDragState treats
        // exactly plus or minus viewHeight as a completed switch.
        viewHeight = h;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With fewer than two anchors, or while idle at a full page waiting for the reset task, no
        // event is intercepted and children keep the touch.
        if (!canSlide()) return false;

        // Every event, down included, feeds the tracker so onTouchEvent can compute the release
        // velocity.
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = ev.getPointerId(ev.getActionIndex());
                lastX = ev.getX();               // save the x
                downX = lastX;
                lastY = startY = ev.getY();      // save the y
                // A touch during a settle animation catches it: switching to DRAGGING cancels the
                // animator, and returning true below takes the gesture right away.
                if (dragState == ViewDragHelper.STATE_SETTLING) {
                    setDragState(ViewDragHelper.STATE_DRAGGING);
                }
                touchBlocked = false;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                onPointerDown(ev);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                onPointerUp(ev);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0) return false;

                float x = ev.getX(pointerIndex);
                float y = ev.getY(pointerIndex);
                // lastY changes here only on the scrollable-child path or once the slop is passed,
                // so until then dy is usually the travel since the down.
                float dy = y - lastY;
                float absDy = Math.abs(dy);//down slop

                //If the view under the finger can scroll in this direction, disable slide feature.
                if (canScrollAt(this, false, (int) dy, (int) x, (int) y)) {
                    lastX = x;
                    lastY = y;
                    return false;
                }
                // Once the slop is passed the parent is told not to intercept, and start and last
                // positions are reset to this point so release travel is measured from here.
                if (absDy >= touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setDragState(ViewDragHelper.STATE_DRAGGING);
                    lastX = downX = x;
                    lastY = startY = y;
                }
                break;
            }
        }

        // Returning true diverts the rest of the gesture from the children to onTouchEvent.
        return dragState == ViewDragHelper.STATE_DRAGGING;
    }

    /**
     * Returns true for every event after the guards, so this view keeps receiving the gesture even
     * when it started on a non-consuming area.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchBlocked) return false;
        if (!canSlide()) return false;

        boolean consumeVt = false;//flag for VelocityTracker.addMovement out of the switch
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = ev.getPointerId(ev.getActionIndex());
                lastX = ev.getX();               // save the x
                downX = lastX;
                lastY = startY = ev.getY();      // save the y
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                onPointerDown(ev);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                onPointerUp(ev);
                break;
            }
            case MotionEvent.ACTION_UP:
                velocityTracker.addMovement(ev);
                // Velocity in pixels per second, capped at maxFlingVelocity, which bounds the
                // fling duration in settleAfterFling.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float vy = velocityTracker.getYVelocity(activePointerId);
                velocityTracker.clear();
                int finalPointerIndex = ev.findPointerIndex(activePointerId);
                if (finalPointerIndex < 0) return false;
                float finalY = ev.getY(finalPointerIndex);
                // A tap with no drag gives a small dy, so settleAfterFling takes the offset
                // branch, finds current and target at 0, and animateTo just sets idle.
                float dy = finalY - startY;
                settleAfterFling(dy, vy);
                consumeVt = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.clear();
                // Zero travel and velocity take the offset branch, so a canceled drag snaps to the
                // nearest allowed page.
                settleAfterFling(0, 0);
                consumeVt = true;
                break;
            case MotionEvent.ACTION_MOVE: {
                int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0)
                    return false;

                float x = ev.getX(pointerIndex);
                float y = ev.getY(pointerIndex);
                float totalDy = y - startY;
                // While dragging, each move adds only the step since the previous event, so the
                // container follows the finger.
                if (dragState == ViewDragHelper.STATE_DRAGGING) {
                    moveBy(y - lastY);
                } else {
                    float absDy = Math.abs(totalDy);//down slop
                    if (absDy > touchSlop) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        setDragState(ViewDragHelper.STATE_DRAGGING);
                        lastX = downX = x;
                        lastY = startY = y;
                    }
                }
                lastX = x;
                lastY = y;
                break;
            }
        }
        // UP and CANCEL handle the tracker themselves, adding before computing or clearing, so the
        // event is not added after a clear.
        if (!consumeVt) {
            velocityTracker.addMovement(ev);
        }

        return true;
    }

    //simulate the view's fling
    private void settleAfterFling(float dy, float vy) {
        float currentY = container.getTranslationY();
        int duration;
        float destY;
        //if the velocity is too small or move too short, do re-anchor by offset.
        if (Math.abs(vy) <= minFlingVelocity || Math.abs(dy) <= minDragDistance) {
            if (dy < 0) {//dragging up to re-anchor
                // Integer division: with viewHeight 1000 the thresholds are 400 and 600, so in
                // this branch the container needs translation 400 or more to go to +1000, and
                // below -600 to go to -1000.
                if (currentY >= viewHeight / 5 * 2) {
                    destY = viewHeight;
                } else if (currentY < -viewHeight / 5 * 3) {
                    destY = -viewHeight;
                } else {
                    destY = 0;
                }
            } else {//dragging down to re-anchor
                // The thresholds swap for downward travel: with viewHeight 1000, translation 600
                // or more goes to +1000 and below -400 goes to -1000.
                if (currentY >= viewHeight / 5 * 3) {
                    destY = viewHeight;
                } else if (currentY < -viewHeight / 5 * 2) {
                    destY = -viewHeight;
                } else {
                    destY = 0;
                }
            }
            // Longer remaining distance gives a longer animation: from -700 to -1000 with
            // viewHeight 1000 takes 300 + 0.3 * 200 = 360ms.
            duration = 300 + (int) (Math.abs(destY - currentY) / viewHeight * 200f);
        } else {//fling over the limit
            // A fast fling completes the page only if the container is already displaced in the
            // fling's direction; otherwise it returns to 0.
            if (vy > 0) {
                if (currentY > 0) {
                    destY = viewHeight;
                } else {
                    destY = 0;
                }
            } else {// vy <= 0
                if (currentY < 0) {
                    destY = -viewHeight;
                } else {
                    destY = 0;
                }
            }
            // vy is capped at maxFlingVelocity, so the duration stays between 300ms at the cap and
            // just under 600ms near the threshold.
            duration = 600 - (int) (300f * (Math.abs(vy) / maxFlingVelocity));
        }
        animateTo(currentY, destY, duration);
    }

    private void animateTo(float startY, float destY, int duration) {
        // Nothing to animate, so the state goes idle at once; a release exactly at a full page
        // still switches the anchor through setDragState.
        if (startY == destY) {
            setDragState(ViewDragHelper.STATE_IDLE);
            return;
        }
        lastAnimatedValue = startY;
        settleAnimator.setFloatValues(startY, destY);
        settleAnimator.setDuration(duration);
        settleAnimator.start();
    }

    private void cancelAnimation() {
        final Animator animator = settleAnimator;
        if (animator == null || !animator.isRunning()) return;
        // Canceling a ValueAnimator also calls onAnimationEnd, so callers that must not go idle
        // change dragState before calling this.
        animator.cancel();
    }

    /**
     * Quintic ease-out f(t) = (t - 1)^5 + 1: f(0) = 0, f(1) = 1, and f(0.5) = 0.96875, so most of
     * the motion happens early.
     */
    private static float easeOutQuint(float t) {
        t -= 1.0f;
        return (t * t * t * t * t + 1.0f);
    }

    /**
     * Applies a relative move to the container and places the cover accordingly; positive
     * translation moves the container down and reveals the previous entry, negative reveals the
     * next.
     */
    private void moveBy(float dy) {
        float originY = container.getTranslationY();
        float destY = originY + dy;
        float max = viewHeight;
        float min = -max;
        if (destY > max) {
            destY = max;
        } else if (destY < min) {
            destY = min;
        }

        PhotoView sdNextAnchorCover = this.nextAnchorCover;
        int nextAnchorIdx = anchorIndex;
        // The cover is shifted by its own height so it follows the container in from above; at
        // destY 0 the index stays at anchorIndex.
        if (destY > 0) {
            sdNextAnchorCover.setTranslationY(destY - sdNextAnchorCover.getHeight());
            nextAnchorIdx--;
            if (nextAnchorIdx < 0) {
                nextAnchorIdx = anchors.size() - 1;
            }
        } else if (destY < 0) {
            // The cover starts one height below and rises as the container moves up; the index
            // wraps from the last entry to 0.
            sdNextAnchorCover.setTranslationY(sdNextAnchorCover.getHeight() + destY);
            nextAnchorIdx++;
            if (nextAnchorIdx >= anchors.size()) {
                nextAnchorIdx = 0;
            }
        }

        // anchorIndex must be a valid position in anchors, because wrapping here only handles one
        // step past either end.
        VoiceOnline voiceOnline = anchors.get(nextAnchorIdx);
        String roomPhoto = voiceOnline.getRoomphoto();
        // The content description records the photo URL already loaded, so the blur is requested
        // once per change of neighbour rather than on every move.
        if (!TextUtils.equals(roomPhoto, sdNextAnchorCover.getContentDescription())) {
            sdNextAnchorCover.setContentDescription(roomPhoto);
            loadBlurredBackground(roomPhoto);
        }

        // Once idle at a full page the container is held there until the reset task returns it
        // to 0; the cover keeps tracking meanwhile.
        if (dragState != ViewDragHelper.STATE_IDLE || Math.abs(originY) != viewHeight) {
            container.setTranslationY(destY);
        }
    }

    /**
     * If the lifted pointer was the active one, the other of the first two pointers takes over and
     * start and last positions jump to it, so the drag does not leap.
     */
    private void onPointerUp(MotionEvent ev) {
        final int actionIndex = MotionEventCompat.getActionIndex(ev);
        if (ev.getPointerId(actionIndex) == activePointerId) {
            // Pick a new pointer to pick up the slack.
            final int newPointerIndex = actionIndex == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newPointerIndex);
            lastX = downX = ev.getX(newPointerIndex);
            lastY = startY = ev.getY(newPointerIndex);
        }
    }

    /**
     * The newest pointer always becomes the active one, and positions are reset to it so the move
     * delta starts from zero.
     */
    private void onPointerDown(MotionEvent ev) {
        final int actionIndex = MotionEventCompat.getActionIndex(ev);
        activePointerId = ev.getPointerId(actionIndex);
        lastX = downX = ev.getX(actionIndex);
        lastY = startY = ev.getY(actionIndex);
    }

    /**
     * Locate whether the touch point at any scrollable view which is scrolled previously.
     * It accept two direction of scrolling: up to top and down to bottom,
     * and recursively check all child views. A touch inside the public chat list always counts.
     *
     * @param v     view to check
     * @param check whether check itself or not
     * @param dy    move distance from previous
     * @param x     locate to check
     * @param y     locate to check
     * @return true means the touch point is at the scrolled scrollable view
     */
    private boolean canScrollAt(View v, boolean check, int dy, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();
            // Children are visited from last to first, so the child drawn on top is hit-tested
            // first.
            for (int i = count - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child instanceof RecyclerView) {
                    // A touch inside the public chat RecyclerView's layout bounds stops the slide,
                    // whatever the list's scroll position.
                    View chatContainer = group.findViewById(R.id.rv_public_chat);
                    if (chatContainer != null && child == chatContainer) {
                        if (x > child.getLeft() && x < child.getRight()
                                && y > child.getTop() && y < child.getBottom()) {
                            return true;
                        }
                    }
                }
                // Bounds include the child's translation and this group's scroll, and the point is
                // converted into the child's coordinates before recursing.
                if (x + scrollX >= child.getX()
                        && x + scrollX < child.getRight() + child.getTranslationX()
                        && y + scrollY >= child.getY()
                        && y + scrollY < child.getBottom() + child.getTranslationY()) {
                    if (canScrollAt(child, true, dy,
                            x + scrollX - (int) child.getX(), y + scrollY - (int) child.getY())) {
                        return true;
                    }
                }
            }
        }

        // A downward finger move (dy > 0) asks whether the view can still scroll toward its top,
        // and an upward move asks about its bottom; the root call passes false so this layout
        // itself is never tested.
        return check && v.canScrollVertically(-dy);
    }

    /**
     * Runs side effects only on a real transition, so repeated calls with the same state do
     * nothing.
     */
    void setDragState(int state) {
        if (dragState == state) return;
        dragState = state;

        if (state == ViewDragHelper.STATE_IDLE) {
            float translationY = container.getTranslationY();
            // Only an exact full page counts as a switch; an idle state at any other translation
            // changes nothing.
            if (Math.abs(translationY) == viewHeight) {
                int dir = translationY > 0 ? -1 : 1;
                anchorIndex = anchorIndex + dir;
                // Example with three anchors at index 0: translation +viewHeight gives dir -1,
                // index -1, which wraps to 2.
                if (anchorIndex < 0) {
                    anchorIndex = anchors.size() - 1;
                } else if (anchorIndex >= anchors.size()) {
                    anchorIndex = 0;
                }

                if (slideListener != null) {
                    slideListener.onAnchorChanged(anchorIndex);
                }

                // Until this runs, canSlide returns false because the container sits at a full
                // page while idle.
                postDelayed(resetTranslationTask, 500);
            }
        } else if (state == ViewDragHelper.STATE_DRAGGING) {
            // The cover is shown when a drag starts; the animator is then canceled, and because
            // dragState is already DRAGGING its end callback does not go idle.
            nextAnchorCover.setVisibility(View.VISIBLE);
            cancelAnimation();
        }
    }

    /**
     * No range check is made; moveBy and setDragState assume the value indexes into anchors.
     */
    public void setAnchorIndex(int anchorIndex) {
        this.anchorIndex = anchorIndex;
    }

    public void setOnSlideListener(OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * The list is stored by reference, so later changes to it are seen by the index wrapping in
     * moveBy and setDragState.
     */
    public void setAnchors(List<VoiceOnline> anchors) {
        this.anchors = anchors;
    }

    public boolean canSlide() {
        if (anchors == null || anchors.size() <= 1) return false;
        if (AppHolder.getInstance().getLoggedIn()) return false;
        float translationY = container.getTranslationY();
        // The only idle state in which touches are refused is a full-page offset, before the reset
        // task returns the container to 0.
        return Math.abs(translationY) < viewHeight || dragState != ViewDragHelper.STATE_IDLE;
    }

    public interface OnSlideListener {
        void onAnchorChanged(int idx);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancel runs before removeCallbacks because ending a settle can go idle and post the
        // reset task, which the next line then removes.
        cancelAnimation();
        removeCallbacks(resetTranslationTask);
        super.onDetachedFromWindow();
    }

    private void loadBlurredBackground(String roomPhoto){
        if (getContext() == null) return;

        int screenWidth = DensityUtil.screenWidth(getContext());
        int screenHeight = DensityUtil.screenHeight(getContext());
        // The photo is decoded center-cropped at screen size, shrunk to a 30dp square, then
        // blurred, so the blur works on a small bitmap.
        int blurSize = DensityUtil.dp(30);
        Glide.with(getContext())
                .asBitmap()
                .load(roomPhoto)
                .apply(RequestOptions.overrideOf(screenWidth, screenHeight).centerCrop())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
                        Bitmap blurBitmap = bitmap;
                        int size = blurSize;
                        Bitmap scaledBitmap = BitmapUtils.scale(blurBitmap, size, size);

                        // StackBlur with radius 10 on the downscaled bitmap; the drawable becomes
                        // the cover's background, not its image content.
                        Bitmap bg = StackBlur.blur(scaledBitmap, 10, true);
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bg);
                        nextAnchorCover.setBackground(bitmapDrawable);
                    }
                });
    }

    /**
     * Maps the animator's linear fraction through easeOutQuint for a fast start and a slow finish
     * to the settle.
     */
    private static final Interpolator quinticOutInterpolator = t -> easeOutQuint(t);
}
