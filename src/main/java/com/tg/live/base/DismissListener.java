package com.tg.live.base;

/**
 * Told when a BaseDialogFragment is dismissed; tag is the dialog's simple class name.
 */
public interface DismissListener {
    /**
     * The tag lets one listener tell several dialogs apart.
     */
    void onDismiss(String tag);
}
