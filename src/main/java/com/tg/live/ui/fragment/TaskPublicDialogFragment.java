/*
 * Shows a bottom input sheet with a text field and a send button. Send hands the trimmed text to
 * the parent fragment's chat sender and closes the sheet.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.drip.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.ui.module.voice.fragment.VoiceMainFragment;

/**
 * The public-screen task: the user types a line and sends it to the room's public chat, which
 * counts for the task.
 */
public class TaskPublicDialogFragment extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_task_public, container, false);
        EditText input = root.findViewById(R.id.et_text);
        input.setHint(R.string.edt_hint);
        Button send = root.findViewById(R.id.bt_send);
        send.setText(R.string.send);
        // Leading and trailing spaces are trimmed before sending, so an input of "  hi " sends
        // "hi".
        send.setOnClickListener(v -> send(input.getText().toString().trim()));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window size is set in onStart, once the dialog window exists: anchored at the
        // bottom, full screen width, as tall as its content.
        setWindowSize(Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void send(String content) {
        // The parent decides the path: a live-room TopLayerFragment or a voice-room
        // VoiceMainFragment, both with type 0 and no target user. Under any other parent nothing
        // is sent.
        if (getParentFragment() instanceof TopLayerFragment) {
            ((TopLayerFragment) getParentFragment()).sendChatMessage(content, 0, null);
        } else if (getParentFragment() instanceof VoiceMainFragment) {
            ((VoiceMainFragment) getParentFragment()).sendMessage(content, 0, null);
        }
        // The sheet closes after every send attempt, even one that went to no parent.
        dismissSafely();
    }
}
