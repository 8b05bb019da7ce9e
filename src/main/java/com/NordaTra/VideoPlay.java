/*
 * Shows raw frames of 2 or 4 bytes per pixel in a plain View. Init sizes a zeroed pixel array for
 * one frame, and AddVideoBuffer copies each whole frame into it and requests a redraw. onDraw then
 * copies the array into a Bitmap and draws a centred crop that matches the view's aspect ratio,
 * optionally masked to a circle. The bitmap and the crop rectangles are worked out only on a draw
 * where no bitmap exists yet, and are reused after that. The view starts fully transparent and
 * turns opaque on its first draw.
 */
package com.NordaTra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import java.nio.ByteBuffer;

public class VideoPlay extends View {
	public enum WindowState {
		NORMAL, CIRCLE
	}

	/**
	 * Frame size in pixels; Init replaces these defaults.
	 */
	int m_nWidth = 360;
	int m_nHeight = 640;
	/**
	 * Byte size of one frame, set by Init; AddVideoBuffer rejects shorter buffers.
	 */
	int m_nLength = 0;
	int m_nShowWidth = 0;
	int m_nShowHeight = 0;
	
	int x_offset = 0;
	int y_offset = 0;
	byte[] m_Pixel = null;
	ByteBuffer m_buffer = null;
	Bitmap m_VideoBmp = null;

	Rect m_rect = new Rect(0, 0, 320, 240);
	Rect m_srcRect = new Rect(0, 0, 320, 240);

	boolean m_bStop = false;
	int m_nFormat = 0;

	WindowState mWinState = WindowState.NORMAL;

	/**
	 * Set only while AddVideoBuffer copies a frame; a call that arrives while it is set drops its
	 * frame.
	 */
	boolean m_bRandering = false;	

	public VideoPlay( Context context ) {
		super( context );
		// Hidden until onDraw first runs and sets alpha back to 1.
		setAlpha(0.0f);
	}
	
	public void SetPlayRect(){
		Log.v("cress is OK", "SetPlayRect" + getWidth() + " " + getHeight() );
		m_rect.set( 0, 0, getWidth(), getHeight() );
	}
	
	public void setWindowState(WindowState winstate)
	{
		mWinState = winstate;
	}

	public void Stop() {
		m_bStop = true;
	}

	public void Close() {
		m_rect = null;
		m_VideoBmp = null;
		m_buffer = null;
		m_Pixel = null;
	}

	public void Init(int nWidth, int nHeight, int nFormat, int mWindowScaled) {
		m_nFormat = nFormat;
		m_bStop = false;
		m_nWidth = nWidth;
		
		// Example: 720x1280 in format 1 with mWindowScaled 1 gives a 360x1280 frame of 360*1280*4
		// = 1,843,200 bytes.
		if( mWindowScaled ==  1 ){
			m_nWidth = nWidth / 2;
		}
		m_nHeight = nHeight;
		Log.e("Test", m_nWidth+" "+m_nHeight);
		// 格式0为RGB565，每像素2字节；其他为每像素4字节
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

		m_bRandering = false;
	}

	protected Bitmap getCroppedBitmap(Bitmap bitmap, int radius) {
		// The source is first scaled to a square of side 2r. A white circle is drawn, then SRC_IN
		// keeps the bitmap's pixels only inside the circle, leaving the corners transparent.
		if (bitmap.getWidth() != radius * 2
				|| bitmap.getHeight() != radius * 2) {
			bitmap = Bitmap
					.createScaledBitmap(bitmap, radius * 2, radius * 2, false);
		}

		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xffffffff;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

		paint.setFilterBitmap(true);
		paint.setDither(true);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		paint.setAntiAlias(true);
		canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
				bitmap.getWidth() / 2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if( getAlpha() == 0.0f ){
			setAlpha(1.0f);
		}
		super.onDraw(canvas);
		if (!m_bStop) {
			if (m_Pixel != null && m_VideoBmp == null) {

				// fScaleX is the frame's width/height ratio and fScaleY the view's. A frame wider
				// than the view keeps its height and trims its width: for example, 640x360 in a
				// square view gives (4+360)/8*8 = 360 wide at x offset 140. Otherwise the width is
				// kept and the height trimmed, each result rounded to the nearest multiple of 8.
				float fScaleX = 1.0f * m_nWidth / m_nHeight;
				float fScaleY = 1.0f * getWidth() / getHeight();

				m_nShowWidth = m_nWidth;
				m_nShowHeight = m_nHeight;
				x_offset = 0;
				y_offset = 0;
				if( fScaleX > fScaleY ) {
					m_nShowWidth = (((int)(4+m_nShowHeight*fScaleY))/8)*8;
					x_offset = (m_nWidth - m_nShowWidth)/2;
				} else {
					m_nShowHeight = (((int)(4+m_nShowWidth/fScaleY))/8)*8;
					y_offset = (m_nHeight - m_nShowHeight)/2;
				}
				
				// The bitmap config must match the bytes per pixel that Init allowed for the
				// array.
				if (m_nFormat == 0) {
					m_VideoBmp = Bitmap.createBitmap(m_nWidth,
							m_nHeight, Bitmap.Config.RGB_565);
				} else {
					m_VideoBmp = Bitmap.createBitmap(m_nWidth,
							m_nHeight, Bitmap.Config.ARGB_8888);
				}

				m_srcRect.set(x_offset, y_offset, m_nShowWidth+x_offset, m_nShowHeight+y_offset);
				m_rect.set(0, 0, getWidth(), getHeight());
			}

			if (m_VideoBmp != null) {
				
				// Rewinding is needed because copyPixelsFromBuffer reads from the buffer's current
				// position and advances it.
				m_buffer.position(0);
				m_VideoBmp.copyPixelsFromBuffer(m_buffer);
				Bitmap rotateddBitmap = m_VideoBmp;
				Rect srcRect = m_srcRect;
				if (mWinState == WindowState.CIRCLE) {
					// The circle crop takes the shown part of the frame and rescales it to a
					// square of the smaller shown side, which is then drawn whole.
					int radius = m_nShowWidth < m_nShowHeight ? m_nShowWidth : m_nShowHeight;
					radius = radius/2;
					Rect shown = new Rect(m_srcRect);
					// Clamping keeps the crop inside the bitmap, because createBitmap rejects
					// regions past its edges.
					shown.intersect(0, 0, m_nWidth, m_nHeight);
					Bitmap shownBitmap = Bitmap.createBitmap(m_VideoBmp, shown.left, shown.top,
							shown.width(), shown.height());
					Bitmap cropedBitmap = getCroppedBitmap(shownBitmap, radius);
					rotateddBitmap = cropedBitmap;
					// A null source rect draws the whole circle bitmap into the view bounds.
					srcRect = null;
				}	
				canvas.drawBitmap(rotateddBitmap, srcRect, m_rect, null);
				
			}		
		}
	}

	public void AddImage(Bitmap bmp) {
	}

	public void AddVideoBuffer(byte[] buffer, int nLength) {
		// Only the first m_nLength bytes are used; a longer buffer is accepted and its tail
		// ignored.
		if (m_bStop || m_nLength > nLength) {
			Log.i("VideoPlay", "AddVideoBuffer: m_bStop || m_nLength > nLength\uff0c m_nLength \uff1d " + m_nLength + ", nLength = " + nLength);
		} else if (m_bRandering) {
			Log.i("VideoPlay", "AddVideoBuffer Randering, Return!!!");
		} else {
			m_bRandering = true;
			System.arraycopy(buffer, 0, m_Pixel, 0, m_nLength);

			if (m_nFormat != 0) {
			}

			// postInvalidate can be called off the UI thread; the draw happens later on the UI
			// thread.
			postInvalidate();

			m_bRandering = false;
		}
	}

}
