// Stand-in for the SVGA player library (not served): SVGA files can't be parsed or rendered here, so
// every decode reports an error to its callback, on the main thread as the library does.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** The name the voice room's gift player gives the same callback. */
    public interface ParseCallback extends ParseCompletion {
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        mainHandler.post(callback::onError);
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        mainHandler.post(callback::onError);
    }
}
