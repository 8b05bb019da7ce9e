/*
 * Builds and shows AlertDialogs through one private show method that every public method funnels
 * into; the ok/cancel variants fill in the platform's own button texts. The shared instance holds
 * no state. Each method returns the dialog already showing, so callers can dismiss it later.
 */
package com.tg.live.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows the app's simple question dialogs; each button runs its action, if any, and closes the
 * dialog.
 */
public class DialogHelper {

    private static final DialogHelper instance = new DialogHelper();

    public static DialogHelper getInstance() {
        return instance;
    }

    /**
     * A question with its own button texts; only the positive button runs an action.
     */
    public Dialog showConfirmDialog(Context context, String message, String positiveText, String negativeText,
                                    Runnable onPositive) {
        // There is no cancel action, so the negative button only closes the dialog.
        return show(context, null, message, positiveText, negativeText, onPositive, null);
    }

    public Dialog showOkCancelDialog(Context context, String message, Runnable onOk) {
        return showOkCancelDialog(context, null, message, onOk, null);
    }

    public Dialog showOkCancelDialog(Context context, String title, String message, Runnable onOk, Runnable onCancel) {
        return show(context, title, message, context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel), onOk, onCancel);
    }

    /**
     * Same as showOkCancelDialog: the dialog is shown, not only created.
     */
    public Dialog createDialog(Context context, String title, String message, Runnable onOk, Runnable onCancel) {
        return showOkCancelDialog(context, title, message, onOk, onCancel);
    }

    public Dialog showConfirm(Context context, String message, Runnable onOk) {
        return showOkCancelDialog(context, message, onOk);
    }

    private Dialog show(Context context, String title, String message, String positiveText, String negativeText,
                        Runnable onPositive, Runnable onNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or empty title or message is left off the dialog rather than shown blank.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        // AlertDialog closes itself after a button click, so the listeners only need to run the
        // action. Closing by back press or an outside touch runs neither action.
        builder.setPositiveButton(positiveText, (dialog, which) -> {
            if (onPositive != null) {
                onPositive.run();
            }
        });
        builder.setNegativeButton(negativeText, (dialog, which) -> {
            if (onNegative != null) {
                onNegative.run();
            }
        });
        return builder.show();
    }
}
