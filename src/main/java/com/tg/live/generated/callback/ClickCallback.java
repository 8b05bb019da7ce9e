package com.tg.live.generated.callback;

import android.view.View;

/**
 * A view's click listener that reports the click to its binding with the view's source id, so one
 * method of the binding handles the clicks of all its views.
 */
public final class ClickCallback implements View.OnClickListener {

    /** Bindings override one of the two methods; handleClick passes the click on to handleCallback. */
    public interface ClickListener {
        /**
         * Overriding handleClick without calling handleCallback means handleCallback is never
         * reached.
         */
        default void handleClick(int sourceId, View view) {
            handleCallback(sourceId, view);
        }

        /**
         * The empty default means a listener that overrides neither method ignores clicks.
         */
        default void handleCallback(int sourceId, View view) {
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
        listener.handleClick(sourceId, view);
    }
}
