/*
 * Static helpers to start, pause and release a VideoView. Looping is set on the MediaPlayer passed
 * to the prepared callback, because VideoView itself has no looping setter.
 */
package com.tg.live.util;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

public class VideoViewHelper {

    private static VideoViewHelper instance;

    private VideoViewHelper(){

    }

    public static void playVideo(final VideoView videoView, String videoUrl, boolean needRepeat){
        // A view that is already playing is left alone, so a second call with a new URL does not
        // switch videos.
        if (videoView != null && !videoView.isPlaying()) {
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.requestFocus();
            videoView.start();
            videoView.setOnPreparedListener((mp)-> setLooping(needRepeat, mp));
        }
    }

    private static void setLooping(boolean needRepeat, MediaPlayer mp){
        mp.setLooping(needRepeat);
    }

    public static void pauseVideo(VideoView videoView){
        // This method has no null check, so a null view throws here.
        if(videoView.isPlaying()){
            videoView.pause();
        }
    }

    public static void releaseVideo(VideoView videoView){
        if(videoView != null){
            videoView.stopPlayback();
            videoView.suspend();
            // Clearing the listeners drops the view's reference to the lambda set by playVideo.
            videoView.setOnCompletionListener(null);
            videoView.setOnPreparedListener(null);
        }
    }

}
