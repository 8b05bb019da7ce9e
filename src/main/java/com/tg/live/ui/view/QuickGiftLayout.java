/*
 * showGift stores the gift, loads its icon and starts a 5-second countdown. The round bar shows
 * the time left, updated every 50 ms. A tap on the icon reports onQuickGiftClick and a tap
 * elsewhere on the layout reports onQuickGiftSend. Both taps need a gift and an action listener,
 * and both restart the countdown. When the countdown ends, the layout hides itself and tells the
 * countdown listener, whereas reset cancels it and empties the bar without hiding anything.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drip.live.R;
import com.tg.live.entity.Gift;

/**
 * After a gift is sent from the panel, offers it again for a few seconds: a tap on the gift sends
 * it once more and restarts the countdown ring; when the ring runs out the offer goes away.
 */
public class QuickGiftLayout extends LinearLayout {

    private static final long COUNTDOWN_MS = 5000;

    private final PhotoView giftImage;
    private final TextView titleText;
    private final RoundProgressBar progressBar;
    private CountDownTimer timer;
    private Gift gift;
    private OnGiftActionListener giftActionListener;
    private CountdownListener countdownListener;

    public QuickGiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_quick_gift, this, true);
        giftImage = findViewById(R.id.iv_gift);
        titleText = findViewById(R.id.tv_title);
        progressBar = findViewById(R.id.progress);
        // The bar's max is the countdown length in ms, so its progress reads directly as
        // milliseconds left.
        progressBar.setMax((int) COUNTDOWN_MS);
        // The icon consumes its own taps, so they never reach the layout's send listener below.
        giftImage.setOnClickListener(v -> {
            if (gift != null && giftActionListener != null) {
                giftActionListener.onQuickGiftClick(gift);
                startCountdown();
            }
        });
        setOnClickListener(v -> {
            if (gift != null && giftActionListener != null) {
                giftActionListener.onQuickGiftSend(gift);
                startCountdown();
            }
        });
    }

    public void setOnGiftActionListener(OnGiftActionListener listener) {
        this.giftActionListener = listener;
    }

    public void setCountdownListener(CountdownListener listener) {
        this.countdownListener = listener;
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void showGift(Gift gift) {
        this.gift = gift;
        giftImage.setImage(gift.getIcon());
        startCountdown();
    }

    /** Time left on the ring, 0 once it ran out or was reset. */
    public int getCurrentProgress() {
        return progressBar.getProgress();
    }

    public void reset() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        progressBar.setProgress(0);
    }

    private void startCountdown() {
        // Any running timer is cancelled first so that two timers never drive the bar at once, and
        // every restart begins at the full 5000.
        reset();
        progressBar.setProgress((int) COUNTDOWN_MS);
        timer = new CountDownTimer(COUNTDOWN_MS, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                progressBar.setProgress((int) millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // The field is cleared before hiding so that a later reset finds nothing to
                // cancel.
                timer = null;
                progressBar.setProgress(0);
                setVisibility(GONE);
                if (countdownListener != null) countdownListener.countdownFinish();
            }
        };
        timer.start();
    }

    public interface CountdownListener {
        void countdownFinish();
    }

    /**
     * Because this extends CountdownListener, a gift listener also has countdownFinish, but it
     * hears the end only if it is also passed to setCountdownListener.
     */
    public interface OnGiftActionListener extends CountdownListener {
        void onQuickGiftSend(Gift gift);

        void onQuickGiftClick(Gift gift);
    }
}
