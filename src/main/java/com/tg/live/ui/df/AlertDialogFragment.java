/*
 * Builds an OK/Cancel alert from the message that newInstance stores in the arguments, so the
 * message survives when the fragment is recreated. The click listener is a plain field and is not
 * restored with it, so it is null after recreation until set again.
 */
package com.tg.live.ui.df;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A message with OK and Cancel; the click listener gets DialogInterface.BUTTON_POSITIVE or
 * BUTTON_NEGATIVE.
 */
public class AlertDialogFragment extends DialogFragment {

    private DialogInterface.OnClickListener onClickListener;

    public static AlertDialogFragment newInstance(String message) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both buttons go through onButtonClick, which passes the which code on. With no listener
        // set, a click only closes the dialog, because AlertDialog buttons dismiss it by default.
        return new AlertDialog.Builder(requireContext())
                .setMessage(getArguments() == null ? null : getArguments().getString("message"))
                .setPositiveButton(android.R.string.ok, this::onButtonClick)
                .setNegativeButton(android.R.string.cancel, this::onButtonClick)
                .create();
    }

    private void onButtonClick(DialogInterface dialog, int which) {
        if (onClickListener != null) {
            onClickListener.onClick(dialog, which);
        }
    }
}
