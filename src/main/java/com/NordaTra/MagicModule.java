/*
 * Wraps a VideoEchoDisplay in a full-size FrameLayout, shows its GL preview and passes encoded
 * H.264 frames to an AVModule once one is set. The display is built only inside a Runnable posted
 * to the layout, after the layout has a size. Until then mVideoEcho is null, and the setters only
 * store istStarckerOn, isMirror and mStrFile for that Runnable to apply. Encoded data reaches the
 * module through mVideoCallback. A status report from the encoder tears down the display and the
 * module input before the status goes to the caller's IEncoderCallback.
 */
package com.NordaTra;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.tiange.display.VideoEchoDisplay;

public class MagicModule {
	VideoEchoDisplay mVideoEcho;
	/**
	 * Values for m_nRunStatus, held as per-instance fields rather than static constants.
	 */
	int STATUS_STOP = 0;
	int STATUS_RUN = 1;
	int STATUS_PAUSE = 2;
	
	GLSurfaceView mGlSurfaceView = null;
	Activity mContext = null;
	private int m_nOutWidth = 0, m_nOutHeight = 0;		// 视频宽高
	int m_nRunStatus;									// 运行状态
	FrameLayout framelayout;
	private AVModule mModule;							// 音视频模块
	private boolean istStarckerOn = false;
	private boolean isMirror = false;
	private String mStrFile = null;
	
	private IEncoderCallback mEncCallback;
	
	public MagicModule
	( Activity	context, ViewGroup viewgroup, int width, int height, int video_width, int video_height, int bitrate, IEncoderCallback callback ) {
		// Example: a video_width of 360 becomes (368/16)*16 = 368 and 352 stays 352, so the width
		// goes to the nearest multiple of 16, with ties rounded up.
		m_nOutWidth = video_width;
		// 宽度对齐到16的倍数
		m_nOutWidth = ((m_nOutWidth + 8) / 16) * 16;
		m_nOutHeight = video_height;
		
		m_nRunStatus = STATUS_STOP;
		mContext = context;
		
		mEncCallback			= callback;
		mGlSurfaceView 	= new GLSurfaceView(mContext);
		
		framelayout = new FrameLayout(mContext);
		// With no viewgroup, the layout replaces the activity's whole content view.
		if( viewgroup != null ) {
			viewgroup.addView(framelayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			mContext.setContentView(framelayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		
		// Posting waits until the layout has been measured, so getWidth and getHeight return real
		// sizes. All other methods must cope with mVideoEcho being null until this runs.
		framelayout.post(new Runnable() {
			@Override
			public void run() {
				Log.e("wtf", "post to new");
				float screen_width = framelayout.getWidth();
				float screen_height = framelayout.getHeight();
				// The preview is a 9:16 area at full width; for example, 1080 wide gives 1920
				// high. On a 2160-high layout it moves down (2160-1920)/2 = 120 to centre it,
				// while a taller preview stays at the top.
				float preview_height = screen_width / 9 * 16;
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int)screen_width, (int)preview_height);
				framelayout.addView(mGlSurfaceView, layoutParams);
				
				if( preview_height < screen_height ) {
					mGlSurfaceView.setY((screen_height-preview_height)/2);
				}
				
				// Settings stored by setStarcker, setMirror and doPlay before this point are
				// applied here, then recording is switched on and the display resumed.
				mVideoEcho = new VideoEchoDisplay( mContext, mGlSurfaceView, mVideoCallback, m_nOutWidth, m_nOutHeight, 1280, 720, bitrate );
		        mVideoEcho.setStarcker(istStarckerOn);//默认
		        mVideoEcho.SetMirrorDisplay(isMirror);//默认
		        
		        mVideoEcho.doPlay(mStrFile);
		        mVideoEcho.SetRecordingState(true);
		        
		        mVideoEcho.OnResume();
				
				m_nRunStatus = STATUS_RUN;
			}
		});
	}
	
	// 音视频模块
	public void SetAVModule( AVModule module ) {
		// Frames reach the module only while this is non-null; frames produced earlier are
		// dropped.
		mModule = module;
	}
	

	// 视频实时数据回调
	private VideoEchoDisplay.IVideoCallbak mVideoCallback = new VideoEchoDisplay.IVideoCallbak() {
		private int curIFrameNumber = 0;
	    private int curPFrameNumber = 0;
	    private int mFrameIndex = 0;
	    
	    long lastTimestamp = 0;
	    int fps = 0;

		@Override
		public void OnH264Data(byte[] data, int length, int FrameType) {
			if( mModule != null ) {
		        // fps counts frames in the current one-second window: the first frame starts the
		        // window, and the count resets to 0 once 1000 ms have passed.
		        if (lastTimestamp == 0) {
		            lastTimestamp = System.currentTimeMillis();
		    	}
		        
		        long curTime = System.currentTimeMillis();
		        if (lastTimestamp != 0){
		        	if ((curTime - lastTimestamp) >= 1000) {
		        		fps = 0;
		        		lastTimestamp = curTime;
		        	}
		        }
		    	fps++;
		    	
		    	// The data is copied into an array of exactly length bytes, so the module gets its
		    	// own buffer of the frame's true size; the time argument passed is 0.
		    	byte[] buff = new byte[length];
				System.arraycopy(data, 0, buff, 0, length);
				mModule.AddVideoData(buff, buff.length, 0, FrameType);
			}
			
		}

		@Override
		public void OnEncodeStatus(int status) {
			// Any status report shuts everything down: the display is paused and destroyed and the
			// module's input deleted, and only then is the caller told.
			CloseCamera();
			DeleteInput();
			if( mModule != null ) {
				mModule.DeleteInput();
			}
			if( mEncCallback != null ) {
	    		mEncCallback.OnEncoderStatus(status);
	    	}
		}
	};
	
	public interface IEncoderCallback {
		void OnEncoderStatus(int Status);
	}
	
	
	public void SetFilter(int filtertype) {
		if( mVideoEcho != null ) {
		}
	}
	
	public void setFilterOn( boolean open ) {
		if( mVideoEcho != null ) {
			mVideoEcho.setFilterOn(open);
		}
	}
	
	/**
	 * 设置闪光灯开关
	 * @param open true开，false关
	 */
	public void setFlashOn( boolean open ) {
		if( mVideoEcho != null ) {
			mVideoEcho.setFlashOn(open);
		}
	}
	
	public void DetachView() {
		if( framelayout != null ) {
			// The field is cleared before the views are removed, so a repeated call does nothing.
			FrameLayout frame = framelayout;
			framelayout = null;
			frame.removeAllViews();
			ViewGroup parent = (ViewGroup)frame.getParent();
			if( parent != null ) {
				parent.removeView(frame);
			}
			Log.e("wtf", "Detach View");
		}
	}
	
	public void DeleteInput() {
		Log.e("wtf", "before post to delete");
		
		if( mVideoEcho != null ) {
			Log.e("wtf", "in post to delete");
			mVideoEcho.OnDestroy();
			mVideoEcho.OnDelete();
			
			// Nulling both references turns later setter and lifecycle calls into no-ops.
			mVideoEcho = null;
			mGlSurfaceView = null;
		}

	}
	
	public void setStarcker( boolean flag ) {
		istStarckerOn = flag;
		if( mVideoEcho != null ) {
	        mVideoEcho.setStarcker(flag);
		}
	}
	
	public void setMirror( boolean onoff ) {
		System.out.println("============= is mirror ======="+onoff);
		isMirror = onoff;
		if( mVideoEcho != null ) {
			mVideoEcho.SetMirrorDisplay(onoff);
		}
	}
	
    public void doPlayFromLocalURL( String fileName ) {
    	// If the display does not exist yet, the stored name is later started through doPlay, not
    	// doPlayFromLocalURL.
    	mStrFile = fileName;
    	if( mVideoEcho != null ) {
	        mVideoEcho.doPlayFromLocalURL(fileName);
		}
    }

    public void doPlay( String fileName ) {
    	mStrFile = fileName;
    	if( mVideoEcho != null ) {
	        mVideoEcho.doPlay(fileName);
		}
    }

	public void swapCamera(boolean isFront) {
		if( mVideoEcho != null ) {
			mVideoEcho.SwapCamera(isFront);
		}
	}
	
	public void CloseCamera() {
		// Closing only pauses the display by way of onDestroy; DeleteInput is what releases it.
		onDestroy();
	}
	
	public void onPause() {
		if( mVideoEcho != null ) {
	        mVideoEcho.OnPause();
		}
        m_nRunStatus = STATUS_PAUSE;
	}
	
	public void onResume() {
		m_nRunStatus = STATUS_RUN;
		if( mVideoEcho != null ) {
	        mVideoEcho.OnResume();
		}
	}

	public void onDestroy( ) {
		// Stopping pauses the display rather than destroying it, so onResume can start it again.
		m_nRunStatus = STATUS_STOP;
		if( mVideoEcho != null ) {
	        mVideoEcho.OnPause();
		}
	}
}
