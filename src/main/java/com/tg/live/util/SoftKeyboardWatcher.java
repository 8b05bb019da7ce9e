/*
 * Detects the soft keyboard by comparing the root view's height with the visible window frame on
 * each layout pass. The constructor registers the watcher on the root view's tree observer,
 * onGlobalLayout computes the covered height, and a listener set with setListener hears only
 * changes in visibility or height; release drops the listener.
 */
package com.tg.live.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener{

    private final View rootView;
    private int lastKeyboardHeight;
    private boolean keyboardVisible;
    private int threshold;
    private SoftKeyboardListener listener;

    public SoftKeyboardWatcher(View view) {
        this(view,false);
    }

    public SoftKeyboardWatcher(View view,boolean isRootView) {
        // With the one-argument constructor the given view is replaced by its root view.
        this.rootView = isRootView ? view : view.getRootView();
        threshold = DensityUtil.dp2px(50.0F);
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // With a root height of 2000 and a visible bottom of 1200 the covered height is 800, above
        // a threshold of, say, 150 px, so the keyboard counts as open with height 800.
        int heightDiff = rootView.getHeight() - r.bottom;
        boolean hasKeyboard = heightDiff > threshold;
        // Starting from false and 0, a pass with a covered height of 0 reports nothing, but a 40
        // px gap below the threshold still reports closed with height 40 because the height
        // changed.
        if (keyboardVisible == hasKeyboard && lastKeyboardHeight == heightDiff){
            return;
        }
        keyboardVisible = hasKeyboard;
        lastKeyboardHeight = heightDiff;
        notifyListener(keyboardVisible,lastKeyboardHeight);
    }

    private void notifyListener(boolean keyboardVisible,int keyboardHeight) {
        if (listener != null){
            listener.onSoftKeyboard(keyboardVisible,keyboardHeight);
        }
    }


    public boolean isKeyboardOpen() {
        return keyboardVisible;
    }

    public void setListener(SoftKeyboardListener listener) {
        this.listener = listener;
    }

    public interface SoftKeyboardListener {
        void onSoftKeyboard(boolean visible,int height);
    }

    public void release() {
        if (listener != null){
            listener = null;
        }
    }
}
