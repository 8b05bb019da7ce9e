// Stand-in for the SVGA player library (not served): the view that plays an SVGA drawable. With no
// frames to play, an animation ends as soon as it starts.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {

    private SVGACallback callback;
    private boolean clearsAfterStop = true;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** With no frames, every play is a single pass whatever the loop count. */
    public void setLoops(int loops) {
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void startAnimation() {
        post(() -> {
            if (clearsAfterStop) {
                setImageDrawable(null);
            }
            if (callback != null) {
                callback.onFinished();
            }
        });
    }

    /** Nothing is playing between frames, so stopping only clears the image when asked to. */
    public void stopAnimation() {
        if (clearsAfterStop) {
            setImageDrawable(null);
        }
    }
}
