/*
 * Wraps a VoiceRecognizer in a button. startRecord clears the text buffer, swaps the label and
 * starts recognition, and any finger lift or cancel on the button calls stopRecord. Results come
 * back through this object's RecognizerListener callbacks: onResult keeps adding words to one
 * buffer and passes the whole text to the listener only on the last result, while onError restores
 * the label and reports a failure. The recording flag guards start and stop, so repeated calls do
 * nothing.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.drip.live.R;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.tg.live.util.VoiceRecognizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hold-to-talk button: startRecord (on a long press) starts speech recognition, letting go ends it,
 * and the recognised text goes to the listener.
 */
public class AudioRecordButton extends AppCompatButton implements RecognizerListener {

    public interface OnRecognitionListener {
        default void onRecordStart() {
        }

        void onRecognized(String text);

        default void onFailed() {
        }
    }

    /**
     * Holds the text of all partial results of one session; it is cleared only in startRecord.
     */
    private final StringBuilder recognized = new StringBuilder();
    private OnRecognitionListener listener;
    private VoiceRecognizer recognizer;
    /**
     * Taken from the layout text at construction, and shown again on stop and on error.
     */
    private CharSequence defaultText;
    private boolean recording;

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultText = getText();
    }

    public void setOnRecognitionListener(OnRecognitionListener listener) {
        this.listener = listener;
    }

    /** The text shown while not recording. */
    public void setDefaultText(String text) {
        defaultText = text;
        if (!recording) {
            setText(text);
        }
    }

    public void startRecord() {
        if (recording) {
            return;
        }
        recording = true;
        recognized.setLength(0);
        setText(R.string.release_to_end);
        if (recognizer == null) {
            // Created on the first start and reused afterwards, with this button as its listener.
            recognizer = new VoiceRecognizer(getContext(), this, 0);
        }
        recognizer.startRecognition();
        if (listener != null) {
            listener.onRecordStart();
        }
    }

    /** Stops listening; what was said so far is still recognised and reported. */
    public void stopRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        setText(defaultText);
        // recognizer cannot be null here, because recording only becomes true inside startRecord,
        // which creates it before returning.
        recognizer.stop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass handles the touch first, so clicks and long presses still fire. A lift
        // that never started recording is harmless because stopRecord returns early.
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            stopRecord();
        }
        return handled;
    }

    @Override
    public void onResult(RecognizerResult result, boolean isLast) {
        // Each result holds words ("ws"), each with candidates ("cw"); the first candidate is taken.
        try {
            JSONArray words = new JSONObject(result.getResultString()).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                recognized.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the last result reports, so one session gives one onRecognized call with every word
        // joined. A result that fails to parse adds nothing, but a last one still reports the
        // buffer.
        if (isLast && listener != null) {
            listener.onRecognized(recognized.toString());
        }
    }

    @Override
    public void onError(SpeechError error) {
        // The label is reset only if a session was active, but onFailed is called either way.
        if (recording) {
            recording = false;
            setText(defaultText);
        }
        if (listener != null) {
            listener.onFailed();
        }
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
    }

    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }
}
