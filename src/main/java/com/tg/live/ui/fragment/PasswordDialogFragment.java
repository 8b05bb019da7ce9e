/*
 * Password prompt that cannot be dismissed by back or outside touch, so it closes only through its
 * two buttons. Both buttons post the same EventPassword object on the default EventBus. OK sends
 * the typed text with cancel false, and Cancel sends cancel true with no password set. Subscribers
 * tell the outcomes apart by the cancel flag.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.drip.live.R;
import com.tg.live.entity.event.EventPassword;
import com.tg.live.util.KeyboardUtil;

import org.greenrobot.eventbus.EventBus;

public class PasswordDialogFragment extends DialogFragment {


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_edit_view, null);
        EditText editText = view.findViewById(R.id.edit_view);
        editText.setHint(R.string.hint_password);
        // One event instance is created per dialog and shared by both button handlers.
        EventPassword eventPassword = new EventPassword();
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog1, which) -> confirmPassword(editText, eventPassword, dialog1, which))
                .setNegativeButton(R.string.cancel, (dialog12, which) -> cancelPassword(eventPassword, dialog12, which))
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        // The fragment-level flag is also set, because DialogFragment applies its own cancelable
        // state to the dialog when shown.
        setCancelable(false);
        return dialog;
    }

    private static void confirmPassword(EditText editText, EventPassword eventPassword, DialogInterface dialog1, int which) {
        // The keyboard is hidden before the event goes out; the AlertDialog button then dismisses
        // the dialog by itself.
        KeyboardUtil.hideKeyboard(editText);
        eventPassword.setPassword(editText.getText().toString());
        eventPassword.setCancel(false);
        EventBus.getDefault().post(eventPassword);
    }

    private static void cancelPassword(EventPassword eventPassword, DialogInterface dialog12, int which) {
        eventPassword.setCancel(true);
        EventBus.getDefault().post(eventPassword);
    }
}
