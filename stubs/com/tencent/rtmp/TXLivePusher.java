// Stand-in for the Tencent LiteAV live pusher SDK (native camera capture and RTMP push, not served):
// it keeps the push URL and camera state but captures and sends nothing.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {

    private String url;
    private boolean frontCamera = true;

    public TXLivePusher(Context context) {
    }

    public void startCameraPreview(TXCloudVideoView view) {
    }

    public void stopCameraPreview(boolean clearLastFrame) {
    }

    public int startPusher(String rtmpUrl) {
        url = rtmpUrl;
        return 0;
    }

    public void stopPusher() {
        url = null;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    /** The front camera has no flash light. */
    public boolean turnOnFlashLight(boolean enable) {
        return !frontCamera;
    }

    public boolean setMirror(boolean enable) {
        return true;
    }

    public void setMute(boolean mute) {
    }

    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        return true;
    }
}
