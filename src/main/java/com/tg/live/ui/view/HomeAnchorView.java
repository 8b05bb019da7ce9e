/*
 * Shows an anchor card that plays the live stream muted to video and keeps the avatar visible
 * until the player reports state 2. From then on it runs repeating batches of randomly picked
 * hot-tag danmu. onFinishInflate finds the children and creates the random, handler and player;
 * the player's state callback then drives avatar visibility and the danmu cycle. Each finished
 * batch schedules the next one after a random 1–15 s delay, and tag updates observed while
 * attached restart the cycle. The streaming flag is set by play and cleared by stopPlayback or
 * markNotStreaming; it decides whether state 2 keeps playing.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import com.drip.live.R;
import com.tg.live.entity.HotTag;
import com.tg.live.ui.view.danmu.SimpleDanMuView;
import com.tg.live.util.HotTagRepository;
import com.zalveren.rtmpplay.media.IjkVideoView;
import com.zalveren.rtmpplay.player.PlayerController;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeAnchorView extends FrameLayout implements Observer<List<HotTag>>, SimpleDanMuView.DanMuEndListener {


    private IjkVideoView videoView;

    private CircleImageView headImage;

    private SimpleDanMuView danMuView;

    private PlayerController playerManager;

    private String headImageUrl;

    private Handler handler;
    private Random random;
    private List<HotTag> hotTags;
    private boolean streaming;

    public HomeAnchorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeAnchorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        videoView = findViewById(R.id.videoView);
        headImage = findViewById(R.id.sd_head);
        danMuView = findViewById(R.id.danmu);
        // The listener is set here and set again on reattach, because detaching clears it.
        danMuView.setEndListener(this::onDanmuEnd);
        random = new Random();
        handler = new Handler();
        playerManager = new PlayerController(getContext(), videoView);
        playerManager.setListener(this::onPlayStateChanged);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.i("HomeAnchorView", "onAttachedToWindow: " + danMuView);
        // observeForever is not bound to a lifecycle, so the removeObserver on detach is what
        // stops updates. If data is already set, LiveData delivers it at once, which restarts the
        // danmu cycle.
        HotTagRepository.getInstance().getHotTagsLiveData().observeForever(this);
        if (danMuView != null && danMuView.getEndListener() == null) {
            danMuView.setEndListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.i("HomeAnchorView", "onDetachedFromWindow: ");
        HotTagRepository.getInstance().getHotTagsLiveData().removeObserver(this);
        if (danMuView != null) {
            danMuView.setEndListener(null);
        }
    }

    /**
     * State 2 hides the avatar and starts the danmu cycle. If the view is marked not streaming,
     * playback is stopped instead. Any other state shows the avatar and stops danmu, including
     * delayed ones.
     */
    private synchronized void onPlayStateChanged(int state) {
        if (state == 2) {
            // A stream that reaches state 2 after markNotStreaming or stopPlayback is paused here
            // instead of being shown.
            if (!streaming) {
                //没有直播，停止播放
                stopPlayback();
                return;
            }
            setHeadImgVisible(false);
            // This starts the cycle: if no batch is running, the first one is scheduled after a
            // delay.
            onDanmuEnd();
        } else {
            setHeadImgVisible(true);
            cancelPendingDanMu();
            danMuView.stop();
        }
    }

    private void cancelPendingDanMu() {
        if (handler != null) {
            // Passing null removes every pending callback and message on this handler, which in
            // this class posts only danmu delays.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setHeadImg(String headImageUrl) {
        this.headImageUrl = headImageUrl;
        headImage.setImage(headImageUrl);
        setHeadImgVisible(true);

    }

    public PlayerController getPlayerManager() {
        return playerManager;
    }

    public boolean isPlaying() {
        return playerManager.isPlaying();
    }

    public void markNotStreaming() {
        streaming = false;
    }

    /**
     * 通知用户在直播，需要获取直播资源.
     */
    public void play(String url) {
        streaming = true;
        if (playerManager.isPlaying()) {
            // The player holds the URL with the suffix added, so the comparison adds the same
            // suffix; if that stream is already playing, it is left running.
            if (playerManager.getCurrentUrl().equals(url + "?only-video=1")) {
                return;
            }
        } else {
            // Stop is called only when the player is not playing; switching from one playing URL
            // to another goes straight to play.
            playerManager.stop();
        }
        videoView.setVisibility(VISIBLE);
        playerManager.play(url + "?only-video=1");
    }

    /**
     * 停止播放并显示头像.
     */
    public void stopPlayback() {
        streaming = false;
        setHeadImgVisible(true);
        if (playerManager != null && playerManager.isPlaying()) {
            // Playback is paused rather than stopped, and only if it is currently playing.
            playerManager.pause();
        }
    }

    public void restartDanMu() {
        // Pending delays are cleared first, so only one delayed batch is ever waiting.
        cancelPendingDanMu();
        onDanmuEnd();
    }

    private void refreshDanMuTags() {
        // A batch is built only while playing and once tags are ready; otherwise nothing starts,
        // and the cycle waits for a restart or another state-2 callback.
        if (playerManager != null && playerManager.isPlaying()) {
            if (!HotTagRepository.getInstance().isHotTagsReady()) {
                return;
            }
            if (hotTags == null) {
                hotTags = new ArrayList<>();
            }
            hotTags.clear();

            int rawSize = HotTagRepository.getInstance().getHotTags().size();
            // If the first draw exceeds the tag count, it is drawn again within 1..rawSize. For
            // example, 12 with 5 tags becomes a value from 1 to 5. Tags are picked independently
            // with replacement, so a batch can repeat a tag.
            int danMuCount = random.nextInt(15) + 1; //弹幕最多15个，最少1个.
            if (danMuCount > rawSize) {
                danMuCount = random.nextInt(rawSize) + 1;
            }

            for (int i = 0; i < danMuCount; i++) {
                int tagIndex = random.nextInt(rawSize);
                hotTags.add(HotTagRepository.getInstance().getHotTags().get(tagIndex));
            }
            danMuView.start(hotTags);
        }
    }

    private void setHeadImgVisible(boolean visible) {
        headImage.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onDanmuEnd() {
        // This guard stops a second delayed post from stacking while a batch is still showing.
        if (danMuView.isRunning()) {
            return;
        }
        // nextInt(15) gives 0..14, so the delay runs from 1000 to 15000 ms.
        handler.postDelayed(this::onDanMuDelayed, random.nextInt(15) * 1000 + 1000); //延迟1-15s.
    }

    private void onDanMuDelayed() {
        refreshDanMuTags();
    }

    @Override
    public void onChanged(List<HotTag> hotTags) {
        // The list passed in is ignored; the refresh re-reads tags from the repository.
        onHotTagsChanged(hotTags);
    }

    public void onHotTagsChanged(List<HotTag> hotTags) {
        if (danMuView == null) {
            return;
        }
        restartDanMu();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // The whole gesture is consumed inside the danmu bounds, so children under it never get
        // it. The bounds compare raw event coordinates with the view's window location, and all
        // four edges count as inside.
        if (isTouchInside(danMuView, ev)) { //拦截弹幕区域的触摸.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isTouchInside(View v, MotionEvent event) {
        int[] location = new int[2];
        v.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int right = left + v.getWidth();
        int bottom = top + v.getHeight();
        return event.getRawX() >= left && event.getRawX() <= right && event.getRawY() >= top
                && event.getRawY() <= bottom;
    }
}
