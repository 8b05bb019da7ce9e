/*
 * Drives the broadcaster's camera through one TXLivePusher. onCreateView creates the pusher,
 * applies the stored beauty level, starts the camera preview into a new video view and registers
 * for beauty changes. startPush then starts streaming, and the other public methods act on the
 * running pusher. All of them except stopPush use pusher without a null check, so onCreateView
 * must have run first; onDestroyView stops pushing and the preview and unregisters.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tg.live.entity.event.AnchorBeautyType;
import com.tg.live.util.KeyValueStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The broadcaster's camera: previews it and pushes it to rtmp address + "/" + stream name.
 */
public class RtmpLiveFragment extends Fragment {

    private TXLivePusher pusher;
    /**
     * Remembered by startPush so changePushUrl can rebuild the URL; null until then.
     */
    private String streamName;
    private boolean flashOn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TXCloudVideoView videoView = new TXCloudVideoView(inflater.getContext());
        pusher = new TXLivePusher(inflater.getContext());
        applyBeauty();
        pusher.startCameraPreview(videoView);
        EventBus.getDefault().register(this);
        return videoView;
    }

    public void startPush(String rtmpAddress, String streamName) {
        // Address "a" and stream name "s1" give the push URL "a/s1".
        this.streamName = streamName;
        pusher.startPusher(rtmpAddress + "/" + streamName);
    }

    /**
     * The server moved this user's push to another address; the stream goes on there.
     */
    public void changePushUrl(String rtmpAddress) {
        // Before startPush there is no stream name, so a new address is ignored.
        if (streamName == null) return;
        // Stopped first, then started again at the new address with the same stream name.
        pusher.stopPusher();
        pusher.startPusher(rtmpAddress + "/" + streamName);
    }

    public void stopPush() {
        if (pusher != null) pusher.stopPusher();
    }

    public void switchCamera() {
        pusher.switchCamera();
        // The tracked state resets to off on every switch, so the next toggleFlash asks to turn
        // the light on.
        flashOn = false;
    }

    public void toggleFlash() {
        // The state flips only when the pusher reports success; a refused request leaves flashOn
        // unchanged.
        if (pusher.turnOnFlashLight(!flashOn)) flashOn = !flashOn;
    }

    public void setMirror(boolean mirror) {
        pusher.setMirror(mirror);
    }

    public void enableAudio() {
        pusher.setMute(false);
    }

    /**
     * BeautyFragment keeps the level (0 to 100) under "beauty_level"; the pusher takes 0 to 9.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnchorBeautyType event) {
        applyBeauty();
    }

    private void applyBeauty() {
        // Integer math: level 50 gives 50 * 9 / 100 = 4, level 100 gives 9, levels 0 to 11 give 0,
        // and an unset level reads as 0; the other three filter values stay 0.
        pusher.setBeautyFilter(0, KeyValueStore.getInt("beauty_level", 0) * 9 / 100, 0, 0);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Pushing stops before the preview does, and stopCameraPreview(true) also clears the last
        // preview frame.
        pusher.stopPusher();
        pusher.stopCameraPreview(true);
        super.onDestroyView();
    }
}
