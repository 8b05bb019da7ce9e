/*
 * Sizes frames as VideoPlay does, but hands each accepted buffer to a GLRenderDisplay as YUV 4:2:0
 * instead of drawing it itself. The constructor creates the display in the given parent, and
 * GetDisplayView exposes its GLSurfaceView. Stop blocks further frames and also takes that view
 * out of its parent.
 */
package com.NordaTra;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.nio.ByteBuffer;

public class VideoPlay0 {
	public enum WindowState {
		NORMAL
	}

	int m_nWidth = 360;
	int m_nHeight = 640;
	int m_nLength = 0;
	int m_nShowWidth = 0;
	int m_nShowHeight = 0;
	int x_offset = 0;
	int y_offset = 0;
	byte[] m_Pixel = null;
	ByteBuffer m_buffer = null;
	Bitmap m_VideoBmp = null;

	boolean m_bStop = false;
	int m_nFormat = 0;

	WindowState mWinState = WindowState.NORMAL;

	GLRenderDisplay mGLRenderDisplay;

	public VideoPlay0(Activity activity, ViewGroup parent, android.view.ViewGroup.LayoutParams params){
		mGLRenderDisplay = new GLRenderDisplay(activity, parent, params);
	}
	
	public View GetDisplayView(){
		return  mGLRenderDisplay.getGLSurfaceView();
	}
	
	public void setWindowState(WindowState winstate) {
		mWinState = winstate;
	}

	public void Stop() {
		m_bStop = true;
		
		GLSurfaceView surfaceview = mGLRenderDisplay.getGLSurfaceView();
		ViewGroup parent = (ViewGroup)surfaceview.getParent();
		if( parent != null ) {
			parent.removeView(surfaceview);
		}
	}

	/**
	 * Stop and AddVideoBuffer both use mGLRenderDisplay, so they must come before Close.
	 */
	public void Close() {
		m_VideoBmp = null;
		m_buffer = null;
		m_Pixel = null;
		mGLRenderDisplay = null;
	}

	public void Init(int nWidth, int nHeight, int nFormat, int mWindowScaled) {
		m_nFormat = nFormat;
		m_bStop = false;
		m_nWidth = nWidth;

		if (mWindowScaled == 1) {
			m_nWidth = nWidth / 2;
		}
		m_nHeight = nHeight;
		Log.e("Test", m_nWidth + " " + m_nHeight);

		// Here the length serves only as the minimum buffer size AddVideoBuffer accepts, computed
		// at 2 or 4 bytes per pixel as in VideoPlay.
		if (m_nFormat == 0) {
			m_nLength = (m_nHeight) * (m_nWidth) * 2;
		} else {
			m_nLength = (m_nHeight) * (m_nWidth) * 4;
		}

		m_Pixel = new byte[m_nLength];
		for (int i = 0; i < m_Pixel.length; i++) {
			m_Pixel[i] = 0;
		}
		m_buffer = ByteBuffer.wrap(m_Pixel);
	}

	public void AddVideoBuffer(byte[] buffer, int nLength) {
		if (m_bStop || m_nLength > nLength) {
			Log.i("VideoPlay", "AddVideoBuffer: m_bStop || m_nLength > nLength\uff0c m_nLength \uff1d " + m_nLength + ", nLength = " + nLength);
		} else {
			// The whole caller buffer goes to the GL display, together with the width from Init,
			// which may have been halved.
			mGLRenderDisplay.displayYUV420(buffer, m_nWidth, m_nHeight);
		}
	}
}
