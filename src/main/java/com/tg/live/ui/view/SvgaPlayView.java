/*
 * Loads an SVGA animation file from the app's assets and plays it in this view once it has been
 * decoded.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * An SVGA view that plays an animation from the app's assets by name.
 */
public class SvgaPlayView extends SVGAImageView {

    public SvgaPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnim(String assetName, int loops) {
        // Decoding finishes later in the callback, and until onComplete runs the view keeps
        // whatever drawable it had.
        new SVGAParser(getContext()).decodeFromAssets(assetName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // Each decode makes a new drawable, so the last decode to finish is the one that
                // plays.
                setImageDrawable(new SVGADrawable(videoItem));
                setLoops(loops);
                startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }
}
