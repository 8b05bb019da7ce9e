// Stand-in for the iFlytek speech SDK (closed cloud service, not served): the cloud recogniser. The
// service can't be reached from here, so every session ends in a no-network error, reported on the
// main thread as the SDK does.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.mainHandler.post(() -> initListener.onInit(ErrorCode.SUCCESS));
        }
        return recognizer;
    }

    /** There is no engine to configure; every parameter is taken. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        mainHandler.post(() -> {
            if (this.listener == listener) {
                this.listener = null;
                listener.onError(new SpeechError(ErrorCode.ERROR_NO_NETWORK));
            }
        });
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
    }

    /** Ends the session without reporting anything more. */
    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
