/*
 * Draws I420 frames with OpenGL ES 2.0. displayYUV420 can run on any thread: it copies the Y, U
 * and V planes into direct buffers and calls requestRender. onDrawFrame runs on the GL thread and,
 * holding the same lock, uploads each plane as a one-byte luminance texture. It then draws a quad
 * that fills the view, and the fragment shader combines the three samples into RGB. The program
 * and textures are made in onSurfaceCreated, and nothing is drawn until the first frame arrives.
 */
package com.NordaTra;

import android.app.Activity;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shows I420 (YUV 4:2:0 planar) video frames on a GL surface: the three planes go up as textures
 * and a shader turns them into RGB.
 */
public class GLRenderDisplay implements GLSurfaceView.Renderer {

	private static final String VERTEX = "attribute vec4 aPos;attribute vec2 aTex;varying vec2 vTex;"
			+ "void main(){gl_Position=aPos;vTex=aTex;}";
	/**
	 * U and V are centred by subtracting 0.5, then turned into RGB with the full-range BT.601
	 * factors.
	 */
	private static final String FRAGMENT = "precision mediump float;varying vec2 vTex;"
			+ "uniform sampler2D tY;uniform sampler2D tU;uniform sampler2D tV;"
			+ "void main(){float y=texture2D(tY,vTex).r;float u=texture2D(tU,vTex).r-0.5;"
			+ "float v=texture2D(tV,vTex).r-0.5;"
			+ "gl_FragColor=vec4(y+1.402*v,y-0.344*u-0.714*v,y+1.772*u,1.0);}";
	/** x, y, s, t of the four corners of the view. */
	private static final float[] QUAD = {-1, -1, 0, 1, 1, -1, 1, 1, -1, 1, 0, 0, 1, 1, 1, 0};

	private final GLSurfaceView mView;
	/**
	 * QUAD in a direct native-order buffer, because GL reads vertex data from native memory. Its t
	 * runs from 1 at the bottom to 0 at the top, so the first row of the image shows at the top.
	 */
	private final FloatBuffer mQuad;
	private final int[] mTextures = new int[3];
	private int mProgram;
	/**
	 * Null until the first frame arrives, and onDrawFrame only clears the screen until then.
	 */
	private ByteBuffer mY, mU, mV;
	private int mWidth, mHeight;

	public GLRenderDisplay(Activity activity, ViewGroup parent, ViewGroup.LayoutParams params) {
		// Four bytes per float.
		mQuad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		mQuad.put(QUAD).position(0);
		mView = new GLSurfaceView(activity);
		mView.setEGLContextClientVersion(2);
		mView.setRenderer(this);
		// Frames are drawn only after requestRender, i.e. once per frame handed in.
		mView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		if (parent != null) parent.addView(mView, params);
		else activity.addContentView(mView, params);
	}

	public GLSurfaceView getGLSurfaceView() {
		return mView;
	}

	/** Takes a copy of the frame's planes and asks for a redraw. */
	public synchronized void displayYUV420(byte[] data, int width, int height) {
		int ySize = width * height;
		// Each chroma plane is a quarter of Y, e.g. 640x480 gives 307200 + 2 * 76800 = 460800
		// bytes; shorter arrays are ignored.
		int cSize = ySize / 4;
		if (data.length < ySize + 2 * cSize) return;
		// The buffers are reallocated only when the size changes, and reused for later frames.
		if (width != mWidth || height != mHeight) {
			mWidth = width;
			mHeight = height;
			mY = ByteBuffer.allocateDirect(ySize);
			mU = ByteBuffer.allocateDirect(cSize);
			mV = ByteBuffer.allocateDirect(cSize);
		}
		mY.clear();
		// position(0) rewinds the buffer after put so glTexImage2D reads from the first byte.
		mY.put(data, 0, ySize).position(0);
		mU.clear();
		mU.put(data, ySize, cSize).position(0);
		mV.clear();
		mV.put(data, ySize + cSize, cSize).position(0);
		mView.requestRender();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		mProgram = GLES20.glCreateProgram();
		GLES20.glAttachShader(mProgram, Shader(GLES20.GL_VERTEX_SHADER, VERTEX));
		GLES20.glAttachShader(mProgram, Shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
		GLES20.glLinkProgram(mProgram);
		GLES20.glGenTextures(3, mTextures, 0);
		for (int texture : mTextures) {
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			// Clamp wrapping with a non-mipmap filter lets ES 2.0 sample textures whose sides are
			// not powers of two.
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public synchronized void onDrawFrame(GL10 gl) {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		if (mY == null) return;
		GLES20.glUseProgram(mProgram);
		// Rows are packed with no padding, so odd widths such as a 175-byte chroma row upload
		// correctly.
		GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
		Upload(0, "tY", mY, mWidth, mHeight);
		// Chroma planes are half the width and height of Y.
		Upload(1, "tU", mU, mWidth / 2, mHeight / 2);
		Upload(2, "tV", mV, mWidth / 2, mHeight / 2);
		int pos = GLES20.glGetAttribLocation(mProgram, "aPos");
		int tex = GLES20.glGetAttribLocation(mProgram, "aTex");
		mQuad.position(0);
		// The stride is 16 bytes (four floats per vertex); starting the buffer at position 2 makes
		// the same stride read s and t.
		GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, mQuad);
		mQuad.position(2);
		GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, mQuad);
		GLES20.glEnableVertexAttribArray(pos);
		GLES20.glEnableVertexAttribArray(tex);
		// Four vertices in a strip form two triangles that cover the view.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

	private void Upload(int unit, String name, ByteBuffer plane, int width, int height) {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[unit]);
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
				GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane);
		// Points the shader's sampler at the texture unit just bound.
		GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, name), unit);
	}

	private static int Shader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}
}
