package com.NordaTra;

public class AVConfig {
	/**
	 * Default connection, room, user and media settings. Nothing in this class reads them; they
	 * are handed to AVModule.Init by its caller.
	 */
	public String m_sIP = "203.0.113.10"; 
	public int m_nPort = 40999;			//端口			
	public int m_nRoomID = 90999;		//房间ID
	public int m_nAudioType=7;			//音频格式
	public int m_nSampleRate=44100;   	//采样率
	public int m_nChannels=1; 			//声道数
	public int m_nUserID1=155;			//本地ID
	public int m_nUserID4=156;			//本地ID
	public int m_nUserID2=1;			//对方ID
	public int m_nUserID3=2;			//对方ID
	public int m_nWidth  = 360;			//视频宽
	public int m_nHeight = 640;			//视频高
}
