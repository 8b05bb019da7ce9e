/*
 * Holds the audio capture settings for one AVModule and owns at most one AudioIn device built from
 * them. InitAudio stores codec, sample rate, channels, bit rate and sample width. When audio is
 * not external, it then creates the device, which is linked back to the module. AudioStart and
 * AudioStop map to Record and Pause on the device, and Close stops and releases it.
 */
package com.NordaTra;

public class AVInput {
	public AVModule m_AVModuel = null;
	public boolean m_bStop = false;
	boolean m_bInitAudio = false;
	int m_nCodec = 0;
	int m_nSampleRate = 0;  
	int m_nChannels = 0; 
	int m_nBitRate = 0; 
	int m_nBitSample = 0; 
 	
	AudioIn   m_AudioIn = null;
 
	public  AVInput() {  
		m_bStop = false; 
	}
	 
 
	
	public void Stop() {  
		if (m_AudioIn!=null) m_AudioIn.Stop(); 
	}
	public void Close() {
		
		CloseAudioIn();  
	} 
	/**
	 * 关闭音频输入设备
	 */
	public void CloseAudioIn() {
		if (m_AudioIn!=null) {
			m_AudioIn.Stop();
			m_AudioIn.Close();
			m_AudioIn=null;
		} 
	} 
	/**
	 * 创建音频输入设备
	 *
	 */
	public boolean CreateAudioIn(){ 
		// Closing first means a repeated InitAudio replaces the device instead of leaving a second
		// one open.
		CloseAudioIn();
	 	m_AudioIn = new AudioIn(); 
	 	m_AudioIn.m_avmodule = m_AVModuel;  
	 	return  m_AudioIn.Init(m_nCodec,m_nSampleRate,m_nChannels,m_nBitRate,m_nBitSample); 
	}
	/**
	 * 初始化音频输入模块
	 * @param nCodec 音频编码格式
	 * @param nSampleRate	采样率
	 * @param nChannels		声道数
	 * @param nBitRate		编码比特率
	 * @param nBitSample	采样位数
	 * @param bExternalAudio	为true时不创建音频输入设备
	 * @return 成功true，失败false
	 */
	public boolean InitAudio(int nCodec,int nSampleRate, int nChannels,int nBitRate,int nBitSample,boolean bExternalAudio){ 
		m_nCodec = nCodec;
		m_nSampleRate = nSampleRate;  
		m_nChannels = nChannels; 
		m_nBitRate = nBitRate; 
		m_nBitSample = nBitSample; 
		if (!bExternalAudio) return CreateAudioIn();
		return true;
	}
	 
	/**
	 * 停止音频
	 *
	 */
	public void AudioStop(){
		if (m_AudioIn!=null) m_AudioIn.Pause(); 	
	}
	/**
	 * 开始音频
	 *
	 */
	public void AudioStart(){
		if (m_AudioIn!=null) m_AudioIn.Record(); 			
	}
 

}
