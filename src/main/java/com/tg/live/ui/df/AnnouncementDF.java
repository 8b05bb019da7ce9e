/*
 * Inflates a one-field form. OK trims the text, ignores it when empty, sends its bytes through the
 * shared BaseSocket and closes the dialog. onStart sizes the window to 300dp wide, centred, with
 * the height wrapping its content.
 */
package com.tg.live.ui.df;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drip.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.util.DensityUtil;

/**
 * The voice room's temporary announcement: the typed text goes to the room server.
 */
public class AnnouncementDF extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.announcement_df, container, false);
        EditText input = root.findViewById(R.id.edit_input);
        root.findViewById(R.id.bt_ok).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // Blank or whitespace-only input sends nothing and leaves the dialog open.
            if (TextUtils.isEmpty(text)) return;
            // Platform default charset, as the room's chat lines are sent.
            BaseSocket.getInstance().voiceChangeRoomTempAnnouncement(text.getBytes());
            dismissSafely();
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart so that it acts on the window of the dialog just shown.
        setWindowSize(Gravity.CENTER, DensityUtil.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
