/*
 * Plays a raw resource on a loop at half volume through one MediaPlayer held in a field. stop ends
 * playback and clears the field, so a later playRaw builds a fresh player.
 */
package com.tg.live.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public class BackgroundMusicPlayer {

    private MediaPlayer player;

    public void playRaw(Context context, int resId){
        player = new MediaPlayer();
        AssetFileDescriptor afd = context.getResources().openRawResourceFd(resId);

        try {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.prepare();
            afd.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These run even when the try block failed, because the exception is only printed.
        player.setVolume(0.5f, 0.5f);
        player.setLooping(true);
        player.start();
    }

    public void stop(){
        if(player != null){
            // Stop, reset and release run only while the player is playing, but the field is
            // cleared in both cases.
            if (player.isPlaying()) {
                player.stop();
                player.reset();
                player.release();
            }
            player = null;
        }
    }

}
