package com.tg.live.binding.callback;

import android.view.View;

/**
 * A view's click listener that reports the click to its binding with the view's source id.
 */
public final class ClickListener implements View.OnClickListener {

    public interface Listener {
        /**
         * sourceId is the value given to the constructor and tells which of the binding's views
         * was clicked.
         */
        void _internalCallbackOnClick(int sourceId, View view);
    }

    private final Listener listener;
    private final int sourceId;

    public ClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener._internalCallbackOnClick(sourceId, view);
    }
}
