package com.NordaTra;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Plays an output's decoded 16-bit PCM on the speaker. Buffers wait in a queue that a player
 * thread writes out; the module reads the queue's length to pace its output.
 */
public class AudioPlay {
	public IAVCallback m_IAVCallback = null;
	private final LinkedBlockingQueue<byte[]> m_queue = new LinkedBlockingQueue<>();
	private AudioTrack m_track = null;
	private Thread m_thread = null;
	private volatile boolean m_bStop = false;

	public boolean Init(int nCodec, int nSampleRate, int nChannels, int nBitRate, int nBitSample) {
		int channel = nChannels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
		int format = nBitSample == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
		int minSize = AudioTrack.getMinBufferSize(nSampleRate, channel, format);
		if (minSize <= 0) return false;
		// Twice the minimum buffer, in stream mode, so PCM can be written as it arrives.
		m_track = new AudioTrack(AudioManager.STREAM_MUSIC, nSampleRate, channel, format, minSize * 2, AudioTrack.MODE_STREAM);
		if (m_track.getState() != AudioTrack.STATE_INITIALIZED) {
			m_track.release();
			m_track = null;
			return false;
		}
		m_track.play();
		m_thread = new Thread(this::PlayLoop, "AudioPlay");
		m_thread.start();
		return true;
	}

	/** Queues data (len bytes of PCM) for the speaker; data1 is the decoder's extra data. */
	public void AddBuffer(byte[] data, int len, byte[] data1, int len1) {
		// Dropped after Stop, before a successful Init, or with no bytes.
		if (m_bStop || m_track == null || len <= 0) return;
		// Copied so the queued buffer stays the same if data is reused after this returns; the
		// callback gets this copy.
		byte[] pcm = new byte[len];
		System.arraycopy(data, 0, pcm, 0, len);
		m_queue.offer(pcm);
		if (m_IAVCallback != null) m_IAVCallback.OnAudioPlay(pcm, len, data1, len1);
	}

	/**
	 * Buffers queued but not yet written to the track.
	 */
	public int GetWaveBufferCount() {
		return m_queue.size();
	}

	/**
	 * m_bStop is never cleared, so after Stop every AddBuffer is dropped and the player thread is
	 * not made again.
	 */
	public void Stop() {
		m_bStop = true;
		if (m_thread != null) {
			m_thread.interrupt();
			m_thread = null;
		}
		m_queue.clear();
		if (m_track != null) m_track.stop();
	}

	public void Close() {
		Stop();
		if (m_track != null) {
			m_track.release();
			m_track = null;
		}
	}

	private void PlayLoop() {
		try {
			while (!m_bStop) {
				// Blocks until a buffer arrives; the interrupt from Stop ends the wait and the
				// thread.
				byte[] pcm = m_queue.take();
				AudioTrack track = m_track;
				if (track != null) track.write(pcm, 0, pcm.length);
			}
		} catch (InterruptedException e) {
			// stopped
		}
	}
}
