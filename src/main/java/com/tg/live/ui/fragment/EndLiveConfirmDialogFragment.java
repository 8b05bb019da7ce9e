/*
 * Confirms ending the live; OK posts an EventExitRoom with close set on the default EventBus, and
 * its subscriber does the ending and leaving. Cancel posts nothing.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.drip.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.event.EventExitRoom;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks a broadcaster before ending the live; confirming closes the live and leaves the room.
 */
public class EndLiveConfirmDialogFragment extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.tip)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.exit, (dialog, which) -> {
                    EventExitRoom event = new EventExitRoom();
                    // Only the close flag is set on the event; the dialog itself stops nothing.
                    event.setClose(true);
                    EventBus.getDefault().post(event);
                })
                .create();
    }
}
