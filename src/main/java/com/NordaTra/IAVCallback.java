package com.NordaTra;

/**
 * Hears the audio an output plays: each buffer of 16-bit PCM goes here as it is queued for the
 * speaker, with the extra data the decoder sent along with it.
 */
public interface IAVCallback {
	/**
	 * Called on AddBuffer's thread right after the buffer is queued; pcm is the queued copy.
	 */
	void OnAudioPlay(byte[] pcm, int len, byte[] extra, int extraLen);
}
