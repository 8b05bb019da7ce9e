package com.tg.live.util;

import android.os.CountDownTimer;

/**
 * Counts down the wait before another captcha may be sent: reports the seconds left each second
 * while pending, then once more with pending false.
 */
public abstract class CaptchaCountDownListener {

    private static final long WAIT_SECONDS = 60;

    private CountDownTimer timer;

    public abstract void onCountDown(boolean pending, long time);

    public void start() {
        // Cancels any running countdown, so only one timer reports.
        stop();
        timer = new CountDownTimer(WAIT_SECONDS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so the first tick shows 60, not 59.
                onCountDown(true, (millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                // Cleared before reporting, so the callback may call start or stop.
                timer = null;
                onCountDown(false, 0);
            }
        };
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
