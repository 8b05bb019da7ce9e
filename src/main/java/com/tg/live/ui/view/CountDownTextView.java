/*
 * Shows a countdown in a text view, driven by an Android CountDownTimer. startCountDown converts
 * units to milliseconds, and startMillis cancels any previous timer, records the wall-clock end
 * time and builds a timer that ticks once per interval unit. Each tick writes prefix, formatted
 * units left and suffix, then notifies the tick listener. Finishing restores the normal text,
 * re-enables the view and notifies the finish listener. If the context is a LifecycleOwner, the
 * view observes it: on destroy with keep-on-close set it saves the end time under its view id, and
 * on resume it restarts from the time still left.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Text that counts down: it shows prefix + remaining time + suffix while counting and the normal
 * text otherwise. Tied to its host's lifecycle: the count stops when the host is destroyed, and
 * with "keep on close" it is saved and picked up again when the host resumes.
 */
public class CountDownTextView extends AppCompatTextView implements LifecycleObserver {

    private static final String PREFS = "CountDownTextView";

    private CountDownTimer timer;
    private String normalText = "";
    private String prefix = "";
    private String suffix = "";
    private boolean closeKeepCountDown;
    /**
     * When false, the view is disabled while a count runs; cancel and onFinish enable it again.
     */
    private boolean countDownClickable = true;
    private boolean showFormatTime;
    private TimeUnit intervalUnit = TimeUnit.SECONDS;
    private OnCountDownTickListener tickListener;
    private OnCountDownFinishListener finishListener;
    /**
     * True from a started timer until it finishes or is cancelled; it keeps setNormalText from
     * overwriting the countdown and stops onResume from restarting a running count.
     */
    private boolean counting;
    /**
     * Wall-clock end time in epoch milliseconds, saved on destroy so the time left can be rebuilt
     * later.
     */
    private long endAt;

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With any other context, the lifecycle hooks never run, so nothing is saved or stopped
        // when the host goes away.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    public CountDownTextView setNormalText(String text) {
        normalText = text;
        // While counting, only the field changes; the stored text appears when the count finishes.
        if (!counting) setText(text);
        return this;
    }

    public CountDownTextView setCountDownText(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
        return this;
    }

    public CountDownTextView setCloseKeepCountDown(boolean keep) {
        closeKeepCountDown = keep;
        return this;
    }

    public CountDownTextView setCountDownClickable(boolean clickable) {
        countDownClickable = clickable;
        return this;
    }

    /**
     * true shows the time as mm:ss (hh:mm:ss past an hour); false shows the plain count of units.
     */
    public CountDownTextView setShowFormatTime(boolean format) {
        showFormatTime = format;
        return this;
    }

    public CountDownTextView setIntervalUnit(TimeUnit unit) {
        intervalUnit = unit;
        return this;
    }

    public CountDownTextView setOnCountDownTickListener(OnCountDownTickListener listener) {
        tickListener = listener;
        return this;
    }

    public CountDownTextView setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        finishListener = listener;
        return this;
    }

    /**
     * Starts counting down time units (of the interval unit); 0 or less stops and shows the
     * normal text.
     */
    public void startCountDown(long time) {
        startMillis(intervalUnit.toMillis(time));
    }

    private void startMillis(long millis) {
        // Cancelling first keeps at most one timer per view. It also leaves counting false on the
        // zero-or-less path.
        cancel();
        if (millis <= 0) {
            setText(normalText);
            return;
        }
        endAt = System.currentTimeMillis() + millis;
        // The tick period is one interval unit, e.g. 1000 ms for seconds.
        final long interval = intervalUnit.toMillis(1);
        counting = true;
        if (!countDownClickable) setEnabled(false);
        timer = new CountDownTimer(millis, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ceiling division rounds partial units up, e.g. interval 1000 and 2999 ms left
                // gives (2999 + 999) / 1000 = 3, so a 3-second count first shows 3, not 2.
                long left = (millisUntilFinished + interval - 1) / interval;
                setText(prefix + format(left) + suffix);
                if (tickListener != null) tickListener.onTick(left);
            }

            @Override
            public void onFinish() {
                counting = false;
                setEnabled(true);
                setText(normalText);
                if (finishListener != null) finishListener.onFinish();
            }
        };
        timer.start();
    }

    private String format(long units) {
        if (!showFormatTime) return String.valueOf(units);
        // Units become whole seconds before splitting, e.g. 3725 s gives h 1, m 2, s 5 and
        // "01:02:05", while 125 s gives "02:05". With minutes as the unit, 90 units is 5400 s and
        // shows "01:30:00".
        long seconds = TimeUnit.MILLISECONDS.toSeconds(intervalUnit.toMillis(units));
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    private void cancel() {
        if (timer != null) timer.cancel();
        timer = null;
        counting = false;
        setEnabled(true);
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Skipped without keep-on-close, and while a count already runs, so an ordinary resume
        // does not restart it.
        if (!closeKeepCountDown || counting) return;
        // The key is the view id as text, so views with the same id share one saved end time. The
        // default 0 and any past time fail the check below and start nothing.
        long saved = prefs().getLong(String.valueOf(getId()), 0);
        if (saved > System.currentTimeMillis()) {
            startMillis(saved - System.currentTimeMillis());
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Only a running count is saved; the cancel that follows stops the timer so it does not
        // tick against a destroyed host.
        if (closeKeepCountDown && counting) {
            prefs().edit().putLong(String.valueOf(getId()), endAt).apply();
        }
        cancel();
    }

    public interface OnCountDownTickListener {
        void onTick(long untilFinished);
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }
}
