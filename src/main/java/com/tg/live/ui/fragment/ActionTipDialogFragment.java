/*
 * Builds a confirm dialog for a room action and, on OK, posts an EventAction carrying the action
 * code and target idx on the default EventBus for the subscriber that performs it. Cancel posts
 * nothing.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.drip.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.event.EventAction;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks before a room action (an EventAction code) on a user; OK posts the EventAction.
 * Arguments: "action", "idx" (the target) and "user" (the target's name, may be empty).
 */
public class ActionTipDialogFragment extends BaseDialogFragment {

    /**
     * Looked up as TITLES[action - 1], so entry 0 belongs to action code 1, entry 1 to code 2, and
     * so on, in code order.
     */
    private static final int[] TITLES = {R.string.kick_out, R.string.invite_live, R.string.invite_to_be_admin,
            R.string.voice_shutup_title, R.string.set_main_mic, R.string.off_live};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        // A missing key reads as 0 here, as getInt's default.
        int action = arguments.getInt("action");
        int idx = arguments.getInt("idx");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        // Codes outside KICK_OUT..OFF_LIVE get no title instead of an out-of-range index; the
        // dialog still opens.
        if (action >= EventAction.KICK_OUT && action <= EventAction.OFF_LIVE) {
            builder.setTitle(TITLES[action - 1]);
        }
        // The message is just the target's name, so an empty "user" argument gives a dialog with
        // an empty message.
        return builder.setMessage(arguments.getString("user"))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    EventAction event = new EventAction();
                    event.setAction(action);
                    event.setIdx(idx);
                    EventBus.getDefault().post(event);
                })
                .create();
    }
}
