// Stand-in for Tiange's camera preview, beauty filter and H.264 encoder SDK (native, not served):
// it keeps no camera open and encodes nothing, so no video data ever reaches the callback.
package com.android.tiange.display;

import android.app.Activity;
import android.opengl.GLSurfaceView;

public class VideoEchoDisplay {

    public interface IVideoCallbak {
        void OnH264Data(byte[] data, int length, int frameType);

        void OnEncodeStatus(int status);
    }

    public VideoEchoDisplay(Activity activity, GLSurfaceView view, IVideoCallbak callback, int outWidth,
                            int outHeight, int captureWidth, int captureHeight, int bitrate) {
    }

    public void setStarcker(boolean on) {
    }

    public void SetMirrorDisplay(boolean on) {
    }

    public void setFilterOn(boolean on) {
    }

    public void setFlashOn(boolean on) {
    }

    public void doPlay(String file) {
    }

    public void doPlayFromLocalURL(String file) {
    }

    public void SetRecordingState(boolean recording) {
    }

    public void SwapCamera(boolean front) {
    }

    public void OnResume() {
    }

    public void OnPause() {
    }

    public void OnDestroy() {
    }

    public void OnDelete() {
    }
}
