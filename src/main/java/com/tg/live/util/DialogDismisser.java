package com.tg.live.util;

import android.app.Dialog;

/**
 * Closes dialogs that may not have been created yet or are already closed.
 */
public final class DialogDismisser {

    /**
     * Null entries and dialogs not showing are skipped, so repeated calls do no harm.
     */
    public static void dismiss(Dialog... dialogs) {
        for (Dialog dialog : dialogs) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
