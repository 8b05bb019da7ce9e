/*
 * Wraps an iFlytek SpeechRecognizer for cloud dictation. The constructor creates it with an init
 * callback, startRecognition sets parameters and starts listening with the caller's listener, and
 * stop, cancelRecognition and release pass straight through. Each start recomputes the audio save
 * path that getAudioPath reports, so read it after startRecognition. Failures show one reused
 * toast.
 */
package com.tg.live.util;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.drip.live.R;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.tg.live.AppHolder;
import com.tg.live.crypto.HashUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class VoiceRecognizer {

    private SpeechRecognizer recognizer;
    private Context context;
    private Toast toast;
    private int saveMode = 0;
    private String audioPath;
    private RecognizerListener listener;

    public VoiceRecognizer(Context context, RecognizerListener listener, int mode){
        this.listener = listener;
        this.context = context;
        // Init reports through this callback; a failure code only shows a toast, and the
        // recognizer field is kept.
        recognizer = SpeechRecognizer.createRecognizer(context, (code)->onInitResult(code));
        saveMode = mode;
    }

    private void onInitResult(int code){
        if(code != ErrorCode.SUCCESS){
            showToastById(R.string.init_fail);
        }
    }

    public void startRecognition(){    // 用以开始听写的函数。
        configureParams();
        int ret = recognizer.startListening(listener);
        if (ret != ErrorCode.SUCCESS) {
            showToastById(R.string.recognition_fail);
        }
    }

    private void configureParams(){
        // Clearing PARAMS first keeps settings from an earlier session from carrying over before
        // the values below are applied.
        recognizer.setParameter(SpeechConstant.PARAMS, null);
        recognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json1");
        recognizer.setParameter(SpeechConstant.LANGUAGE, "");  // 设置语言
        recognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        recognizer.setParameter("", "12000");
        recognizer.setParameter("", "12000");
        recognizer.setParameter("", "1");
        recognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");

        // Modes 1, 2 and 3 save a file in the audio directory from FileUtil.getDir, named by
        // hashing the user index plus a timestamp. Other modes point at the external storage root.
        if (saveMode == 1 || saveMode == 2 || saveMode == 3) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            Date date = new Date(System.currentTimeMillis());
            // The timestamp has one-second precision, so two starts by the same user within one
            // second get the same file name.
            String fileName = HashUtil.hash(AppHolder.getInstance().getUserIdx() + formatter.format(date).replace(" ", ""));
            audioPath = FileUtil.getDir(AppHolder.getInstance(), "audio")
                    .getAbsoluteFile() + "/" + fileName + ".wav";
        } else {
            audioPath = Environment.getExternalStorageDirectory() + "";
        }
        recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, audioPath);
    }

    public void stop(){
        recognizer.stopListening();
    }

    public void cancelRecognition(){
        recognizer.cancel();
    }

    public void release(){
        recognizer.destroy();
    }

    private void showToastById(@StringRes int id){
        String str = context.getString(id);
        showToast(str);
    }

    private void showToast(String msg){
        if(toast == null){
            // Created once and reused, so each new message replaces the previous one on screen.
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.show();
    }

    /**
     * Null until the first startRecognition.
     */
    public String getAudioPath(){
        return audioPath;
    }

}
