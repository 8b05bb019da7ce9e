/*
 * Drives an IjkVideoView and turns its completion, error and info callbacks into one integer state
 * that is reported to a single listener, and only when it changes. The constructor loads the
 * native player libraries. If that fails, play, pause and stop do nothing. play() replaces any
 * current stream and reports buffering right away; later callbacks move the state on.
 */
package com.zalveren.rtmpplay.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zalveren.rtmpplay.media.IjkVideoView;
import com.zalveren.rtmpplay.media.MediaLogger;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayerController {
	private final IjkVideoView videoView;
	private AudioManager audioManager;
	private Handler mainHandler;
	private PlayerStateListener listener;
	private int originalVolume = -1;
	// 播放状态：0 初始，1 缓冲中，2 播放中，4 结束，-1 出错
	private int playerState = 0;
	private boolean nativeLoaded;
	private String currentUrl;

	public PlayerController(Context context, IjkVideoView videoView) {
		try {
			// A load failure is caught as Throwable so construction still finishes; nativeLoaded
			// then stays false.
			IjkMediaPlayer.loadLibrariesOnce(null);
			IjkMediaPlayer.native_profileBegin("libijkplayer.so");
			this.nativeLoaded = true;
		} catch (Throwable throwable) {
			Log.e("", "loadLibraries error", throwable);
		}
		this.mainHandler = new Handler(Looper.getMainLooper());
		this.videoView = videoView;
		videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(IMediaPlayer iMediaPlayer) {
				PlayerController.this.setState(4);
			}
		});
		videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(IMediaPlayer iMediaPlayer, int arg1, int arg2) {
				PlayerController.this.setState(-1);
				// Returning true marks the error as handled by this listener.
				return true;
			}
		});
		videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
				switch (what) {
					case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
						PlayerController.this.setState(2);
						break;
					case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
						PlayerController.this.setState(1);
						break;
					case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
						PlayerController.this.setState(2);
						break;
					case 7:
						// For this info code, state changes only while MediaCodec is in use and
						// the video is ready. An extra of 0 reports an error; anything else
						// reports playing after 3000 ms on the main looper.
						if (PlayerController.this.videoView.getUsingMediaCodec()) {
							if (PlayerController.this.videoView.isVideoReady()) {
								if (extra == 0) {
									PlayerController.this.setState(-1);
								} else {
									PlayerController.this.mainHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
											PlayerController.this.setState(2);
										}
									}, 3000L);
								}
							}
						}
						break;
				}
				return false;
			}
		});
		// With a null context there is no audio manager, and originalVolume stays -1.
		if (context != null) {
			this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			this.originalVolume = this.audioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
		}
		applyAspectMode("fillParent");
		if (!this.nativeLoaded) {
			MediaLogger.logError("");
		}
	}

	public interface PlayerStateListener {
		void onPlayerState(int state);
	}

	public void setListener(PlayerStateListener listener) {
		this.listener = listener;
	}

	/**
	 * Repeats are dropped, so the listener hears each change once. State 2 is also ignored while
	 * the video is not ready and the view reports state 4.
	 */
	private void setState(int state) {
		if (state == this.playerState) {
			return;
		}
		if (!isVideoReady() && 2 == state && this.videoView.getCurrentState() == 4) {
			return;
		}
		this.playerState = state;
		if (this.listener != null) {
			this.listener.onPlayerState(this.playerState);
		}
	}

	public void play(String url) {
		if (!this.nativeLoaded) {
			return;
		}
		// Stopping and resetting first makes a new URL replace whatever was playing.
		this.videoView.stopPlayback();
		this.videoView.resetView();
		applyAspectMode("fillParent");
		MediaLogger.logInfo("IJKMEDIA chyInfo url = " + url);
		this.currentUrl = url;
		this.videoView.setVideoPath(url);
		this.videoView.start();
		setState(1);
	}

	public String getCurrentUrl() {
		return this.currentUrl;
	}

	/**
	 * Unknown strings leave the ratio unchanged; the empty string selects 3.
	 */
	public void applyAspectMode(String mode) {
		if ("fitParent".equals(mode)) {
			this.videoView.setAspectRatio(0);
		} else if ("fillParent".equals(mode)) {
			this.videoView.setAspectRatio(1);
		} else if ("wrapContent".equals(mode)) {
			this.videoView.setAspectRatio(2);
		} else if ("".equals(mode)) {
			this.videoView.setAspectRatio(3);
		} else if ("16:9".equals(mode)) {
			this.videoView.setAspectRatio(4);
		} else if ("4:3".equals(mode)) {
			this.videoView.setAspectRatio(5);
		}
	}

	public boolean isNativeLoaded() {
		return this.nativeLoaded;
	}

	public boolean isPlaying() {
		return this.videoView != null && this.videoView.isPlaying();
	}

	public void pause() {
		if (!this.nativeLoaded) {
			return;
		}
		// Pauses only when the view reports state 3.
		if (this.videoView.getCurrentState() == 3) {
			this.videoView.pause();
		}
	}

	public void stop() {
		if (!isNativeLoaded()) {
			return;
		}
		// Does nothing before the first state change, so calling stop before any play() leaves the
		// view untouched.
		if (this.playerState == 0) {
			return;
		}
		this.videoView.stopPlayback();
		this.videoView.release();
		setState(4);
	}

	public boolean isVideoReady() {
		return this.videoView != null && this.videoView.isVideoReady();
	}

}
