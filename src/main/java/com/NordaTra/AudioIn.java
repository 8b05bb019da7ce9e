/*
 * Captures microphone audio and passes each read to the module's encoder. Init sizes every read to
 * the encoder's frame size, so m_avmodule must be set before Init. The first Record starts one
 * reader thread that lives until Close. Pause and Stop only clear the recording flag, and the
 * thread then polls every 20 ms. Close ends the thread and releases the recorder.
 */
package com.NordaTra;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * Records the microphone as 16-bit PCM and hands it to the module's encoder, one encoder frame at
 * a time, while recording is on.
 */
public class AudioIn {
	public AVModule m_avmodule = null;
	private AudioRecord m_record = null;
	private Thread m_thread = null;
	private volatile boolean m_bRecording = false;
	private volatile boolean m_bClosed = false;
	private int m_nFrameBytes = 0;

	/** Opens the microphone (Record starts it); false when the device refuses these settings. */
	public boolean Init(int nCodec, int nSampleRate, int nChannels, int nBitRate, int nBitSample) {
		int channel = nChannels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
		int format = nBitSample == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
		int minSize = AudioRecord.getMinBufferSize(nSampleRate, channel, format);
		if (minSize <= 0) return false;
		// With no module, or a frame size of 0 or less, a read falls back to the minimum buffer
		// size.
		int frame = m_avmodule != null ? m_avmodule.GetAudioEncodeFrameSize() : 0;
		m_nFrameBytes = frame > 0 ? frame : minSize;
		try {
			// The recorder's buffer holds at least two reads, e.g. min 3584 and frame 2048 give
			// max(3584, 2048) * 2 = 7168 bytes.
			m_record = new AudioRecord(MediaRecorder.AudioSource.MIC, nSampleRate, channel, format,
					Math.max(minSize, m_nFrameBytes) * 2);
		} catch (RuntimeException e) {
			Log.v("JNI_DEBUG", "AudioIn init error " + e.getMessage());
			return false;
		}
		// The device can refuse the settings without throwing, so the half-made recorder is
		// released and null tells Record there is nothing to start.
		if (m_record.getState() != AudioRecord.STATE_INITIALIZED) {
			m_record.release();
			m_record = null;
			return false;
		}
		return true;
	}

	public void Record() {
		if (m_record == null || m_bRecording) return;
		m_record.startRecording();
		m_bRecording = true;
		// A resume after Pause reuses the thread already running.
		if (m_thread == null) {
			m_thread = new Thread(this::ReadLoop, "AudioIn");
			m_thread.start();
		}
	}

	/** Stops reading the microphone until Record. */
	public void Pause() {
		if (m_record == null || !m_bRecording) return;
		m_bRecording = false;
		m_record.stop();
	}

	public void Stop() {
		Pause();
	}

	public void Close() {
		// Setting the closed flag ends the loop, and interrupt wakes it from its sleep so it
		// returns at once.
		m_bClosed = true;
		m_bRecording = false;
		if (m_thread != null) {
			m_thread.interrupt();
			m_thread = null;
		}
		if (m_record != null) {
			m_record.release();
			m_record = null;
		}
	}

	private void ReadLoop() {
		byte[] buffer = new byte[m_nFrameBytes];
		while (!m_bClosed) {
			// Copied into a local because Close can null the field from another thread during the
			// loop.
			AudioRecord record = m_record;
			if (!m_bRecording || record == null) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
				continue;
			}
			int read = record.read(buffer, 0, buffer.length);
			// Only positive counts reach the encoder, so errors and empty reads are dropped.
			if (read > 0 && m_avmodule != null) m_avmodule.AddInputAudioData(buffer, read);
		}
	}
}
