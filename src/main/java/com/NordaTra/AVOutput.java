/*
 * Plays one remote user's stream through a VideoPlay view and an AudioPlay created on demand.
 * Video frames are shown only after InitVideo. The audio player is built on the first audio buffer
 * from the values stored by SetAudioParam, so those must be set first. Stop sets m_bStop so both
 * Add methods drop data until InitVideo clears it. Close releases both players, and audio is
 * rebuilt on the next buffer.
 */
package com.NordaTra;

import android.app.Activity;
import android.view.ViewGroup;

public class AVOutput {
	protected VideoPlay m_videoPlay = null;
	public AudioPlay m_audioPlay = null;
	public AVModule m_AVModuel = null;
	public int m_nUserID = 0;
	protected Activity	m_content= null;
	boolean m_bInitAudio = false;
	public boolean m_bStop = false;
	int m_nCodec = 0;
	int m_nSampleRate = 0;  
	int m_nChannels = 0; 
	int m_nBitRate = 0; 
	int m_nBitSample = 0; 
	public IAVCallback m_IAVCallback = null;
	public AVOutput(int nUserID){
		m_bStop = false; 
		m_nUserID = nUserID;
	}
	
	
	//向视频窗播放数据
	public void AddVideoBuffer(byte[] data,int width) {
		if (m_bStop) return;
		if (m_videoPlay==null) return;
		m_videoPlay.AddVideoBuffer(data,width);
	}

	public void AddAudioBuffer(byte[] data, int len, byte[] data1, int len1) {
		if (m_bStop) return;
		// Creates the player on the first buffer only; later calls return at once.
		InitAudio();
		m_audioPlay.AddBuffer(data, len, data1, len1);
	}
	public int GetWaveBufferCount() {
		if (m_audioPlay!= null) return m_audioPlay.GetWaveBufferCount();
		return 0;
	}
	public void InitVideo(Activity m_content,ViewGroup GLSurfaceView,ViewGroup.LayoutParams mCaremaPram,int width,int height,int pos){
		m_bStop = false;
		this.m_content = m_content;
		m_videoPlay = new VideoPlay(m_content);
		m_videoPlay.Init(width,height, 0,pos);
		// Without a parent, this variant adds the view on top of the activity's content through
		// addContentView.
		if (GLSurfaceView!=null) GLSurfaceView.addView(m_videoPlay, mCaremaPram);
		else m_content.addContentView(m_videoPlay, mCaremaPram);
	}
	public void InitVideo(Activity m_content,ViewGroup GLSurfaceView,ViewGroup.LayoutParams mCaremaPram,int width,int height){
		m_bStop = false;
		this.m_content = m_content;
		m_videoPlay = new VideoPlay(m_content);
		m_videoPlay.Init(width, height, 0,0);

		// Without a parent, this variant replaces the whole activity content through
		// setContentView.
		if (GLSurfaceView!=null) GLSurfaceView.addView(m_videoPlay, mCaremaPram);
		else m_content.setContentView(m_videoPlay, mCaremaPram);
	}
	
	public void SetAudioParam(int nCodec,int nSampleRate, int nChannels,int nBitRate,int nBitSample) {
		
		m_nCodec = nCodec;
		m_nSampleRate = nSampleRate;  
		m_nChannels = nChannels; 
		m_nBitRate = nBitRate; 		
		m_nBitSample = nBitSample;
	}
	
	void InitAudio(){
		if (m_bInitAudio) return ;
		m_audioPlay = new AudioPlay();
		m_audioPlay.m_IAVCallback = m_IAVCallback;
		m_audioPlay.Init(m_nCodec,m_nSampleRate,m_nChannels,m_nBitRate,m_nBitSample);
		m_bInitAudio = true;
	}
	
	public void Stop() {
		m_bStop = true;
		if (m_videoPlay!=null) m_videoPlay.Stop();
		
		try {
			// The 500 ms pause comes between stopping the video and detaching its view; an
			// interrupt cuts it short and is only printed.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		if (m_videoPlay!=null) {
			ViewGroup viewGroup = (ViewGroup) m_videoPlay.getParent(); 
			if (viewGroup!=null) viewGroup.removeView(m_videoPlay);
		}
		if (m_audioPlay!=null) m_audioPlay.Stop(); 
	}
	
	public void Close(){
		if (m_videoPlay!=null) {
			m_videoPlay.Close();
			m_videoPlay = null;
		}
		if (m_audioPlay!=null) {
			m_audioPlay.Close();
			m_audioPlay = null;
			// Resetting the flag lets a later AddAudioBuffer build a fresh player.
			m_bInitAudio = false;
		}
 	}
}
