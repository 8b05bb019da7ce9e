package com.zalveren.page.base;

/**
 * Dialog of the page module; setWindowLayout places and sizes its window.
 */
public abstract class BaseDialogFragment extends com.zalveren.base.BaseDialogFragment {

    public void setWindowLayout(int gravity, int width, int height) {
        // Only forwards to setWindowSize, with the same meaning for each value.
        setWindowSize(gravity, width, height);
    }
}
