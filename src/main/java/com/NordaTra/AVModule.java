/*
 * Java side of a native audio/video session. Init stores the media settings, derives the encoded
 * audio frame size and gets a native handle from AVInit; many later calls do nothing while that
 * handle is 0. Each remote user ID gets one AVOutput in m_outputList. The static javaOn methods
 * look these up by ID to deliver decoded video and audio. A single AVInput stands for local
 * capture, and pushed audio and video data reach the native side only while it exists.
 * LineModuleInfo entries record which user fills the main and sub slot of each registered
 * container.
 */
package com.NordaTra;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class AVModule {

	/**
	 * Native handle from AVInit; 0 means not initialised or already closed, and it is the guard
	 * checked before most native calls.
	 */
	int       m_handle = 0; 		 
	List<AVOutput> m_outputList = null;
	AVInput   m_input = null; 
	int m_nVideoCodec = 0;
	int m_nVideoWidth = 0;
	int m_nVideoHeight = 0; 
	int m_nFrame = 0;
	int m_nQuality = 0; 
	int m_nAudioCodec = 0;
	int m_nSamlpeRate = 0;
	int m_nChannels = 0;
	int m_nBitSample = 0;
	int m_nBitRate = 0;
	int m_nAudioFrameSize = 0;
	IAVCallback m_IAVCallback = null;
	Activity 	m_content = null;
	byte[]		m_defaultVideo = null;
	boolean		m_bHaveVideo = true;
	Bitmap		m_defaultVideoBmp = null;
	List<LineModuleInfo> m_LineModuleList = null;
	static {
		try{
			System.loadLibrary("AVModule");
			Log.v("JNI_DEBUG","AVModule load succ");
		}catch(UnsatisfiedLinkError  ex)
		{
			Log.v("JNI_DEBUG","AVModule load error");
			Log.v("JNI_DEBUG",ex.getMessage());
		}
	}
	/**
	 * The module object itself is passed in, and every static javaOn callback takes an AVModule as
	 * its first argument to find outputs.
	 */
	private native int AVInit(AVModule handle,String sIP,int nPort,int nRoomID,int nUserID1,int nUserID2,
			      int nVideoCodec,int nWidth,int nHeight,int nFrame,int nQuality,int nAudioType,int nAudioCodec, int nSmpleRate, int nChannels,int nCodecRate,int nBitSample,int bSpeak,int nReportInterval);
	private native void AVClose(int handle);
	private native void AVInsertOutput(int handle,int nUserID,int bVideo,int bAudio);
	private native void AVSetAudioStatus(int handle,int nUserID,int nAudioStatus);	
	private native void AVSetVideoStatus(int handle,int nUserID,int nVideoStatus);	
	private native int AVGetNetRate(int handle);
	private native void AVDeleteOutput(int handle,int nUserID); 
	private native void AVSetBaseInfo(int handle,String sIP,int nPort,int nRoomID,int nUserID1,int nUserID2);
	private native int AVDeleteInput(int handle);
	private native void AVSetInputAudioStatus(int handle,int bVideo); 
	private native void AVSetNS(int handle,int nStatus);
	private native int AVAddVideoData(int handle,byte[]  data, int len,int type,int nRotate); 
	private native int AVAddVideoDataEx(int handle,byte[]  data, int len,int dataSize,int type,int nWidth,int nHeight,int nRotate);	
	private native int AVInsertInput(int handle);
	private native int AVAddAudioData(int handle,byte[] data, int len, int datasize);  
	private native int AVAddAudioDataEx(int handle,byte[] dataEX, int datalen, byte[] dataPCM, int datasize); 	
	public void SetHaveVideo(boolean bHaveVideo) { 	
		m_bHaveVideo = bHaveVideo;
	}
	public void SetAVCallback(IAVCallback IAVCallback) { 	
		m_IAVCallback = IAVCallback;
	}
	public AVModule(Activity content){
		Log.v("JNI_DEBUG","1");
		m_content = content;
		m_outputList = new ArrayList<AVOutput>();
		m_LineModuleList = new ArrayList<LineModuleInfo>();
		Log.v("JNI_DEBUG","2");
	}
	
	/**
	 * Linear search that returns the first match or null. DeleteOutput runs before each insert,
	 * which keeps one entry per user ID once the handle is set.
	 */
	public AVOutput GetOutput(int nUserID) {
		for (int i=0; i<m_outputList.size(); i++) { 	
			if (m_outputList.get(i).m_nUserID==nUserID) return m_outputList.get(i);
		}
		return null;
	}
	
	//JAVA回调函数改变状态
	public static void javaOnChangeOutputAVStatus(AVModule ptr, int nUserID, int nVideo,	int nAudio) {
	 
	}
	//JAVA回调函数对应时间戳的视频数据
	public static void javaOnOutputVideoData(AVModule ptr, int nUserID, byte[] video,int width) {
		// Frames for a user with no output are dropped.
		AVOutput output = ptr.GetOutput(nUserID);
		if (output!=null) output.AddVideoBuffer(video,width);
 	}
	//JAVA回调函数获取播放队列状态
	public static int  javaOnGetWaveOutPlayCount(AVModule ptr, int nUserID) {
		// An unknown user reports 0, the same as an empty play queue.
		AVOutput output = ptr.GetOutput(nUserID);
		if (output!=null) return output.GetWaveBufferCount(); 
		return 0;
	}
	//JAVA回调函数对应时间戳的音频数据
	public static void  javaOnOutputAuidoValue(AVModule ptr, int nUserID, int bSend, int nTimeStamp,
			byte[] value, int nLen,byte[] valueex, int nLenEx) {
		AVOutput output = ptr.GetOutput(nUserID);
		if (output!=null) output.AddAudioBuffer(value,nLen,valueex,nLenEx);

	}
	public void SetBitmap(byte[]  buffer) {
		// clone() copies the array, so later edits by the caller do not change the default frame;
		// a null buffer throws here.
		m_defaultVideo = buffer.clone();

	}
	public void SetBitmap(Bitmap  bmp) {
		m_defaultVideoBmp = bmp;

	}
	/**
	 * Matches by reference, so only the exact layout returned by InsertLinePut is found.
	 */
	private LineModuleInfo CheckViewExits( ViewGroup view) 
	{ 
		for (int i=0;i<m_LineModuleList.size();i++) 
		{
			if (m_LineModuleList.get(i).m_LinearLayout==view) 
			{
				return m_LineModuleList.get(i);
			}
		}
		return null;
	}
	public ViewGroup InsertLinePut(ViewGroup group,ViewGroup.LayoutParams params)
	{ 
		// A new slot record is made on every call, even for a group already registered; the
		// returned layout is the key later passed to AddLineOutput, RemoveLinePut and
		// DeleteLinePut.
		LineModuleInfo lineModule = new LineModuleInfo();
		lineModule.init(m_content,group,params);  
		m_LineModuleList.add(lineModule);   
		return lineModule.m_LinearLayout;
	}
	//向视频窗口播放音视频
	//nPos=0,主视频，nPos=1,小视频
	public int AddLineOutput(ViewGroup view,int nUserID,int nPos) {
		// The user's old output is deleted and cleared from every slot before the view is checked,
		// so an unregistered view returns 0 with that output already gone.
		if (nPos<0||nPos>1) return 0;
		DeleteOutput(nUserID);
		for (LineModuleInfo line : m_LineModuleList) {
			if (line.nMainUserid==nUserID) line.nMainUserid = 0;
			if (line.nSubUserid==nUserID) line.nSubUserid = 0;
		}
		LineModuleInfo GLSurfaceView = CheckViewExits(view);
		if (GLSurfaceView==null) return 0;
		AVOutput output = new AVOutput(nUserID); 
		output.m_IAVCallback = m_IAVCallback;
		output.SetAudioParam(m_nAudioCodec, m_nSamlpeRate, m_nChannels, m_nBitRate, m_nBitSample); 
		if (m_bHaveVideo) {
			// Width 0 with weight 1.0 lets every video view in the row share its width equally.
			LinearLayout.LayoutParams mCaremaPram1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
			 
			output.InitVideo(m_content, GLSurfaceView.m_LinearLayout, mCaremaPram1, m_nVideoWidth,m_nVideoHeight,1);
			if (m_defaultVideo != null) {
				output.AddVideoBuffer(m_defaultVideo, m_defaultVideo.length);
			}else if (m_defaultVideoBmp != null) {
				// The bitmap is scaled to half width while the buffer is sized width*height. For
				// 360x640 that is a 180x640 bitmap and a 230,400-byte buffer, two bytes per scaled
				// pixel.
				Bitmap bm = Bitmap.createScaledBitmap(m_defaultVideoBmp, m_nVideoWidth/2, m_nVideoHeight, false); 
				byte[] pix = new byte[(m_nVideoWidth)*(m_nVideoHeight)];
				bm.copyPixelsToBuffer(ByteBuffer.wrap(pix));
				output.AddVideoBuffer(pix, pix.length); 
			}
			// Whoever held the chosen slot loses its output. Slots are only updated when video is
			// enabled.
			if (nPos==0) {
				if (GLSurfaceView.nMainUserid!=0) DeleteOutput(GLSurfaceView.nMainUserid);
				GLSurfaceView.nMainUserid = nUserID;
			} else {
				if (GLSurfaceView.nSubUserid!=0) DeleteOutput(GLSurfaceView.nSubUserid);
				GLSurfaceView.nSubUserid = nUserID;
			}

		}
		m_outputList.add(output); 
		// Registered natively with video flag 1 and audio 0, where InsertOutput passes 0 for both.
		AVInsertOutput(m_handle,nUserID,1,0); 
		return 1;
	}
	public void RemoveLinePut(ViewGroup view,int nUserID)
	{
		// The user's output is deleted even if it sits in neither slot of this view; the else-if
		// clears at most one slot.
		LineModuleInfo GLSurfaceView = CheckViewExits(view);
		if (GLSurfaceView==null) return ;
		DeleteOutput(nUserID);
		if (GLSurfaceView.nMainUserid==nUserID) GLSurfaceView.nMainUserid = 0;
		else if (GLSurfaceView.nSubUserid == nUserID) GLSurfaceView.nSubUserid = 0;

	}
	public void DeleteLinePut(ViewGroup view)
	{
		// Deletes both occupants' outputs, then drops the record; only the first record with this
		// layout is removed.
		for (int i=0;i<m_LineModuleList.size();i++)
		{
			LineModuleInfo GLSurfaceView = m_LineModuleList.get(i);
			if (GLSurfaceView.m_LinearLayout == view)
			{
				if (GLSurfaceView.nMainUserid!=0)
				{
					DeleteOutput(GLSurfaceView.nMainUserid);
					GLSurfaceView.nMainUserid = 0;
				}
				if (GLSurfaceView.nSubUserid!=0)
				{
					DeleteOutput(GLSurfaceView.nSubUserid);
					GLSurfaceView.nSubUserid = 0;
				}
				m_LineModuleList.remove(i);
				GLSurfaceView.m_LinearLayout = null;
				break;
			}
		}
	}
 
	/**
	 * 初始化音视频通信模块
	 * @param sIP
	 * @param nPort
	 * @param nRoomID
	 * @param nUserID1
	 * @param nUserID2
	 * @param nVideoCodec
	 * @param nWidth
	 * @param nHeight
	 * @param nFrame
	 * @param nQuality
	 * @param nAudioType
	 * @param nAudioCodec
	 * @param nSmpleRate
	 * @param nChannels
	 * @param nCodecRate
	 * @param nBitSample
	 * @param bSpeak
	 * @param nReportInterval
	 * @return
	 */
	public boolean Init(String sIP,int nPort,int nRoomID,int nUserID1,int nUserID2,
			      int nVideoCodec,int nWidth,int nHeight,int nFrame,int nQuality,int nAudioType,int nAudioCodec, int nSmpleRate, int nChannels,int nCodecRate,int nBitSample,int bSpeak,int nReportInterval)
	{
		m_nVideoCodec = nVideoCodec;
		m_nVideoWidth = nWidth;
		m_nVideoHeight = nHeight;
		m_nFrame = nFrame;
		m_nQuality = nQuality; 
		m_nAudioCodec = nAudioCodec;
		m_nSamlpeRate = nSmpleRate;
		m_nChannels = nChannels;
		m_nBitRate = nCodecRate;
		m_nBitSample = nBitSample;
		// 按音频编码确定每帧编码数据大小
		switch (nAudioCodec) {
			case 0:
				m_nAudioFrameSize = 4608;
				break;
			case 1 :
				m_nAudioFrameSize = 4096 * m_nChannels;	 
				break; 
			case 5 :
				m_nAudioFrameSize = 4096 * m_nChannels;	 
				break; 
			case 6 :
				m_nAudioFrameSize = 2048 * m_nChannels;	 
				break; 
			case 7 :
				m_nAudioFrameSize = 4096 * m_nChannels;	 
				break;  
			case 2 :
				m_nAudioFrameSize = nSmpleRate*2*2/50;	 
				break; 
			default:
				m_nAudioFrameSize = 0;
				break;
		}
		 
		// Success is reported only when the native side returns a nonzero handle.
		m_handle = AVInit(this,sIP,nPort,nRoomID,nUserID1,nUserID2,
				nVideoCodec,nWidth,nHeight,nFrame,nQuality,nAudioType,nAudioCodec, nSmpleRate, nChannels,nCodecRate,nBitSample,bSpeak,nReportInterval);
		
		return (m_handle!=0);

	}
	public void Close() {  
		// Input and outputs are stopped before AVClose, and their Java objects are closed only
		// after it. Each AVOutput.Stop sleeps 500 ms, so this blocks about half a second per
		// output.
		int i;
		if (m_input!=null) m_input.Stop();
		for (i=0;i<m_outputList.size();i++) {
			m_outputList.get(i).Stop();
		}
		if (m_handle!=0) {
			AVClose(m_handle); 
			m_handle = 0; 	
		}
		if (m_input!=null) m_input.Close();
		m_input = null;
		for (i=0;i<m_outputList.size();i++) { 
			m_outputList.get(i).Close();	
		}
		m_outputList.clear(); 
		m_content = null; 
	} 
	/**
	 * Only the first output with this ID is stopped.
	 */
	protected void StopAVOutput(int nUserID) {  
		for (int i=0; i<m_outputList.size(); i++) { 	
			if (m_outputList.get(i).m_nUserID==nUserID) { 
				m_outputList.get(i).Stop();
				break;
			} 
		} 
	}
	protected void DeleteAVOutput(int nUserID) {  
		for (int i=0; i<m_outputList.size(); i++) { 	
			if (m_outputList.get(i).m_nUserID==nUserID) { 
				m_outputList.get(i).Close();
				m_outputList.remove(i);
				break;
			} 
		} 
	}
	
	
	//向视频窗口播放音视频
	public void InsertOutput(int nUserID, ViewGroup GLSurfaceView, ViewGroup.LayoutParams mCaremaPram,VideoPlay.WindowState window) {
		// Does nothing before Init. The five-argument InitVideo is used, so a null GLSurfaceView
		// replaces the activity's whole content view. The default bitmap is scaled to full size
		// into a width*height*2 buffer.
		if (m_handle!=0) {
			DeleteOutput(nUserID);
			AVOutput output = new AVOutput(nUserID); 
			output.m_IAVCallback = m_IAVCallback;
			output.SetAudioParam(m_nAudioCodec, m_nSamlpeRate, m_nChannels, m_nBitRate, m_nBitSample);
			if (m_bHaveVideo) {
				
				output.InitVideo(m_content, GLSurfaceView, mCaremaPram, m_nVideoWidth,m_nVideoHeight); 
				if (m_defaultVideo != null) {
					output.AddVideoBuffer(m_defaultVideo, m_defaultVideo.length);
				}else if (m_defaultVideoBmp != null) {
					Bitmap bm = Bitmap.createScaledBitmap(m_defaultVideoBmp, m_nVideoWidth, m_nVideoHeight, false); 
					byte[] pix = new byte[(m_nVideoWidth)*(m_nVideoHeight)*2];
					bm.copyPixelsToBuffer(ByteBuffer.wrap(pix));
					output.AddVideoBuffer(pix, pix.length); 
				}
			}
			m_outputList.add(output); 
			AVInsertOutput(m_handle,nUserID,0,0); 
		}
	}
 
	
	//删除视频窗口音视频
	public void DeleteOutput(int nUserID) {
		// Order: stop the Java output, which halts playback and waits 500 ms, then remove it
		// natively, then close it and drop it from the list.
		if (m_handle!=0) { 
			StopAVOutput(nUserID);
			AVDeleteOutput(m_handle,nUserID); 			
			//释放窗口
			DeleteAVOutput(nUserID);
			Log.v("JNI_DEBUG","DeleteOutput = "+nUserID);	
		}
	}
	
	//设置窗口音频播放状态
	public void SetAudioStatus(int nUserID,int nStatus) {
		if (m_handle!=0) { 
			AVSetAudioStatus(m_handle,nUserID,nStatus);
		}
	}
	//设置窗口视频播放状态
	public void SetVideoStatus(int nUserID,int nStatus) {
		if (m_handle!=0) { 
			AVSetVideoStatus(m_handle,nUserID,nStatus);
		}
	}
	//获取网络状态
	public int GetNetRate() {
		if (m_handle!=0) { 	
			return AVGetNetRate(m_handle); 
		}
		return 0;
	}
	
	public void InsertInput(boolean bExternalAudio) {
		// Any existing input is closed first. AVSetNS is called with 1 only for internal capture,
		// and the result of InitAudio is not checked before AVInsertInput.
		if (m_handle!=0) {  
			DeleteInput(); 
			m_input = new AVInput();  
			m_input.m_AVModuel =  this;
			if (!bExternalAudio) AVSetNS(m_handle,1);

			m_input.InitAudio(m_nAudioCodec, m_nSamlpeRate, m_nChannels, m_nBitRate, m_nBitSample,bExternalAudio); 
			AVInsertInput(m_handle); 
		}
	}
	
	public void DeleteInput() {
		if (m_handle!=0) { 
			if (m_input!=null) {
				m_input.Close();
				m_input = null;
			}
			AVDeleteInput(m_handle); 
		}
	}
	
	public void AddInputAudioData(byte[] data,int len)
	{
		if (m_handle!=0){
			// Data is forwarded only while an input exists, together with the frame size chosen in
			// Init.
			if (m_input!=null) AVAddAudioData(m_handle, data,len,m_nAudioFrameSize);
		} 
		
	}
	public void AddInputAudioDataEx(byte[] data, int len, byte[] dataPCM, int datasize)
	{
		if (m_handle!=0){
			if (m_input!=null) AVAddAudioDataEx(m_handle, data,len,dataPCM,datasize);
			Log.v("JNI_DEBUG","AudioDataEX");
		} 
		
	}
	/**
	 * Returns 0 before Init or for a codec with no size in the switch.
	 */
	public int GetAudioEncodeFrameSize()
	{
		return m_nAudioFrameSize;
	}
	public void SetBaseInfo(String sIP,int nPort,int nRoomID,int nUserID1,int nUserID2){
		if (m_handle!=0) { 	
			AVSetBaseInfo(m_handle,sIP,nPort,nRoomID,nUserID1,nUserID2); 
		}
	}
	public void SetInputAudioStatus(int bAudio) {
 	 
		// A value of 1 resumes recording and any other value pauses it. The native status is set
		// even when there is no input.
		if (m_handle!=0) {   
			if (m_input!=null) {
				if (bAudio==1) m_input.AudioStart();
				else m_input.AudioStop(); 
			}
			AVSetInputAudioStatus(m_handle,bAudio); 
		}
 
	}
	public int AddVideoData(byte[]  data, int len,int type,int nRotate){
		// Returns 0 without an initialised handle or an input; otherwise it returns the native
		// result.
		if (m_handle!=0&&m_input!=null) { 	
			return AVAddVideoData(m_handle, data, len,type,nRotate);
		}
		return 0; 
	}
	public int AddVideoDataEx(byte[]  data, int len, int dataex_len, int type, int nWidth,int nHeight,int nRotate){
		Log.v("JNI_DEBUG","VIDEODATA_EX");
		// Frames are accepted only while an input exists, as in AddVideoData.
		if (m_handle==0) return 0; 
		if (m_input!=null) return AVAddVideoDataEx(m_handle, data, len,dataex_len,type,nWidth,nHeight,nRotate);
		return 0; 
	}
}
