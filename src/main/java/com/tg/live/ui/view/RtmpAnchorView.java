/*
 * Floating panel that plays an anchor's RTMP stream with the sound muted and can be dragged and
 * flung around the screen. Drags move the view by translation: onInterceptTouchEvent claims the
 * gesture once the finger passes the paging touch slop, and onTouchEvent feeds the
 * GestureDetector, whose onScroll calls moveBy. A fling hands the tracked velocity to an
 * OverScroller, which computeScroll steps through frame by frame. The drag and fling paths share
 * lastX and lastY. If a fling ends with the view off screen, playback stops, the view is hidden
 * and the OutToScreenListener is told.
 */
package com.tg.live.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.drip.live.R;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.RoomUser;
import com.tg.live.util.DensityUtil;
import com.zalveren.rtmpplay.RtmpUrlBuilder;

public class RtmpAnchorView extends FrameLayout {
    private VideoCircularView videoView;
    private RelativeLayout publicLayout;
    private ImageView avatar;

    private VelocityTracker velocityTracker;
    private GestureDetector gestureDetector;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private OverScroller scroller;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private int touchSlop;
    private int screenWidth;
    private int screenHeight;
    private int viewWidth;
    private int viewHeight;
    private boolean flinging;
    private boolean outOfScreen;

    private TXLivePlayer player;

    public RtmpAnchorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RtmpAnchorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling and restarts drag tracking from this point.
                velocityTracker.addMovement(e);
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                return true;
            }


            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Event coordinates are local to this view, which moves with the finger, so the
                // drag distance already applied is added back. Example: down at x 50, finger moves
                // 10 px, local x is 60, offset 0, so the view moves 10 and lastX becomes 60. After
                // another 10 px the view has moved 10, local x is 60 again, the offset of 10 makes
                // it 70, and the step is again 10.
                e2.offsetLocation(lastX - downX, lastY - downY);
                velocityTracker.addMovement(e2);
                float moveX = e2.getX();
                float moveY = e2.getY();

                float offsetX = moveX - lastX;
                float offsetY = moveY - lastY;

                //设置位移
                moveBy(offsetX, offsetY);

                lastX = moveX;
                lastY = moveY;
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is in pixels per second, capped at the system maximum, and comes
                // from this class's tracker, not from the detector's arguments. Clearing the
                // tracker lets the next gesture start fresh.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();
                velocityTracker.clear();

                fling(xVelocity, yVelocity);
                return true;
            }
        };
        gestureDetector = new GestureDetector(context, listener);

        velocityTracker = VelocityTracker.obtain();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();

        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        scroller = new OverScroller(context, interpolator);

        // The paging slop is twice the plain touch slop, so a drag takes over from child views
        // only after a longer move.
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        screenWidth = DensityUtil.getScreenWidth(context);
        screenHeight = DensityUtil.getScreenHeight(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        publicLayout =  findViewById(R.id.rl_public);
        videoView =  findViewById(R.id.video_view);
        PhotoView iv_pai = findViewById(R.id.iv_pai);
        avatar = findViewById(R.id.iv_avatar);
        iv_pai.setwebpAnim(R.drawable.pai);

        // The player renders into the circular video view and starts muted. showAnchor does
        // nothing while the player is still null, so nothing plays until inflation has finished.
        player = new TXLivePlayer(videoView.getContext());
        player.setPlayerView(videoView);
        player.setMute(true);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle bundle) {
                // Only these event codes change the avatar; any other event leaves it as it is.
                switch (event) {
                    case 2004: // 播放开始
                        avatar.setVisibility(GONE);
                        break;
                    case -1307: // 断开、结束或加载中时显示头像
                    case 2006:
                    case 2007:
                        avatar.setVisibility(VISIBLE);
                        break;
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Asking the parent not to intercept stops a scrolling ancestor from taking this
                // drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float moveX = ev.getX();
                final float moveY = ev.getY();
                final float touchX = Math.abs(moveX - downX);
                final float touchY = Math.abs(moveY - downY);
                // Returning true takes the rest of the gesture away from child views. A move that
                // stays within the slop leaves taps to them.
                if (touchX > touchSlop || touchY > touchSlop) return true;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        boolean up = action == MotionEvent.ACTION_UP;
        // Returning true in every case keeps the gesture coming to this view. When the detector
        // does not handle an ACTION_UP, the velocity samples are thrown away.
        boolean result = gestureDetector.onTouchEvent(event);
        if (!result && up) {
            velocityTracker.clear();
        }
        return true;
    }

    private void fling(float xVelocity, float yVelocity) {
        // A fling slower than the system minimum on both axes is ignored, so the view stays where
        // the drag left it.
        if (Math.abs(xVelocity) < minFlingVelocity && Math.abs(yVelocity) < minFlingVelocity) {
            return;
        }
        // The scroller works in screen coordinates, starting from the view's current on-screen
        // position. lastX and lastY are reset to that position so computeScroll moves the view by
        // the change between frames. The bounds let the view travel until it is fully past an
        // edge, for example x from minus the view width up to the screen width.
        int[] pos = new int[2];
        getLocationOnScreen(pos);
        int startX = pos[0];
        int startY = pos[1];
        lastX = startX;
        lastY = startY;
        int minX = -viewWidth;
        int maxX = screenWidth;
        int minY = -viewHeight;
        int maxY = screenHeight;
        flinging = true;
        scroller.fling(startX, startY, (int) xVelocity, (int) yVelocity, minX, maxX, minY, maxY);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (!flinging) return;
        // Each frame moves the view by the scroller's step, then posts another invalidate to get
        // the next frame, until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            int currX = scroller.getCurrX();
            int currY = scroller.getCurrY();
            float disX = currX - lastX;
            float disY = currY - lastY;
            moveBy(disX, disY);
            lastX = currX;
            lastY = currY;
            postInvalidate();
        } else {
            flinging = false;
            int[] pos = new int[2];
            getLocationOnScreen(pos);
            // If the top-left corner is still strictly inside these bounds, part of the view is on
            // screen, and nothing changes.
            if (pos[0] > -viewWidth && pos[0] < screenWidth && pos[1] > -viewHeight && pos[1] < screenHeight) return;
            outOfScreen = true;
            stopPlayer();
            setVisibility(INVISIBLE);
            if (outListener!=null){
                outListener.outToScreen();
            }

        }
    }

    /**
     * Clears the off-screen flag and moves the view back to its laid-out position; visibility is
     * left unchanged.
     */
    public void reset() {
        outOfScreen = false;
        setTranslationX(0);
        setTranslationY(0);
    }

    public boolean isViewOut() {
        return outOfScreen;
    }

    private void moveBy(float disX, float disY) {
        setTranslationX(getTranslationX() + disX);
        setTranslationY(getTranslationY() + disY);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        publicLayout.setVisibility(visibility);
    }

    /**
     * Stops playback if a player exists, and hides the public layout in either case.
     */
    public void stopPlayer(){
        if (player != null)
            player.stopPlay(true);
        publicLayout.setVisibility(GONE);
    }
    public void setVisibilityAnchor(int visibility){
        publicLayout.setVisibility(visibility);
    }

    /**
     * While the player is null this does nothing. Otherwise it stops any current stream, loads the
     * user's photo as a circle-cropped avatar when the photo is not empty, and plays the URL built
     * from the user's RTMP address, unless the builder returns null.
     */
    public void showAnchor(Activity context, RoomUser user, MobileRoom room) {
        if (player!=null){
            player.stopPlay(true);
        String photo = user.getPhoto();
        if (!TextUtils.isEmpty(photo) && avatar != null) {
            Glide.with(context).load(photo).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatar);
        }
        String url = RtmpUrlBuilder.buildPlayUrl(user.getRtmpAddress(), false, true);
        if (url != null) {

            player.startPlay(url, 1);
        }}
    }

    @Override
    protected void onDetachedFromWindow() {
        if (player != null)
            player.stopPlay(true);
        super.onDetachedFromWindow();
    }
    public  interface OutToScreenListener{
        void  outToScreen();
    }

    OutToScreenListener outListener;
    public void setViewOutListener(OutToScreenListener listener){
        outListener=listener;
    }

}
