// Stand-in for the ijkplayer video view (native decoder, not run on a plain JVM): it keeps the player
// state but cannot open a stream, so starting playback reports an error to the error listener.
package com.zalveren.rtmpplay.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    private int currentState = STATE_IDLE;
    private String path;
    private IMediaPlayer.OnErrorListener onErrorListener;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
    }

    public void setVideoPath(String path) {
        this.path = path;
        currentState = STATE_PREPARING;
    }

    /**
     * With a path set, start never plays: it moves to STATE_ERROR and calls the error listener
     * with a null player, 1 and 0, where ijkplayer's view opens and plays the stream.
     */
    public void start() {
        if (path == null) return;
        currentState = STATE_ERROR;
        if (onErrorListener != null) onErrorListener.onError(null, 1, 0);
    }

    public void pause() {
        if (currentState == STATE_PLAYING) currentState = STATE_PAUSED;
    }

    public void stopPlayback() {
        currentState = STATE_IDLE;
    }

    public void release() {
        currentState = STATE_IDLE;
        path = null;
    }

    public void resetView() {
    }

    public void setAspectRatio(int aspectRatio) {
    }

    public boolean isPlaying() {
        return currentState == STATE_PLAYING;
    }

    public int getCurrentState() {
        return currentState;
    }

    public boolean getUsingMediaCodec() {
        return false;
    }

    public boolean isVideoReady() {
        return false;
    }
}
