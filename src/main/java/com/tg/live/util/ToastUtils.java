/*
 * Shows toasts from any thread, posting to the main looper when called off it. The String
 * overloads make a new centered toast on every call. The CharSequence and resource overloads reuse
 * one cached toast and update its text and duration, so a new message replaces the one on screen.
 */
package com.tg.live.util;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.tg.live.AppHolder;

public class ToastUtils {

    private static Toast toast;
    /**
     * Bound to the main looper when the class loads, so posted actions run on the UI thread no
     * matter which thread calls first.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(String text){
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(String text, int duration){
        runOnMainThread(() -> {
            // A local toast, separate from the cached field, so these calls never reuse or replace
            // it.
            Toast toast = Toast.makeText(AppHolder.getInstance(), text, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }

    public static void show(@StringRes int resId){
        show(resId, false);
    }

    public static void show(@StringRes int resId, boolean isLong){
        // getString returns a String, but there is no show(String, boolean), so this resolves to
        // the CharSequence overload and the cached toast.
        show(AppHolder.getInstance().getString(resId), isLong);
    }

    public static void show(CharSequence text){
        show(text, false);
    }

    public static void show(CharSequence text, boolean isLong){
        runOnMainThread(() -> showNow(isLong, text));
    }

    private static void showNow(boolean isLong, CharSequence text){
        // Reached only on the main thread through runOnMainThread, so the lazy creation needs no
        // lock.
        if(toast == null){
            toast = Toast.makeText(AppHolder.getInstance(), text,
                    isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        } else {
            toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.setText(text);
        }
        toast.show();
    }

    // 不在主线程时投递到主线程执行
    private static void runOnMainThread(Runnable action){
        if(Looper.getMainLooper() == Looper.myLooper()){
            // On the main thread the toast is shown before show returns.
            action.run();
        } else {
            mainHandler.post(action);
        }
    }
}
