package com.tg.live.binding.callback;

import android.view.View;

/**
 * A view's click listener that reports the click to its binding with the view's source id, so one
 * method of the binding handles the clicks of all its views.
 */
public final class ClickCallback implements View.OnClickListener {

    /** Bindings override one of the two methods; onClick passes the click on to handleClick. */
    public interface ClickListener {
        /**
         * Overriding onClick replaces this forwarding, so handleClick then runs only if the
         * override calls it.
         */
        default void onClick(int sourceId, View view) {
            handleClick(sourceId, view);
        }

        /**
         * Empty, so a binding that overrides neither method ignores clicks.
         */
        default void handleClick(int sourceId, View view) {
        }
    }

    private final ClickListener listener;
    private final int sourceId;

    public ClickCallback(ClickListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(sourceId, view);
    }
}
