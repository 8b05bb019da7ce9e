/*
 * Dialog that asks for a red-packet coin amount and enforces a minimum read from config entry 8,
 * which also appears in the tip. When the launch button is pressed with a valid amount, the dialog
 * dismisses and passes the typed text to the TextCallback set through setListener. onClick uses
 * listener with no null check, so setListener must be called before the button can be pressed.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.drip.live.R;
import com.tg.live.anim.TextCallback;
import com.tg.live.anim.TextWatcherAdapter;
import com.tg.live.manager.ConfigManager;
import com.tg.live.util.ToastUtils;

public class LaunchPacketDialogFragment extends DialogFragment implements View.OnClickListener {
    private TextCallback listener;
    private EditText packetInput;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is set up before inflating: no title bar, a custom background, and the
        // keyboard shown as soon as the dialog opens.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_win_gift));
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return inflater.inflate(R.layout.view_send_red_packet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tip = view.findViewById(R.id.red_packet_tip);
        packetInput = view.findViewById(R.id.packet);
        packetInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text that starts with "0" clears the whole field, so leading zeros never
                // stay. For example, "0" or "05" empties the field, while "10" is kept.
                if (s.toString().startsWith("0"))
                    packetInput.setText("");
            }
        });
        ImageView luanch = view.findViewById(R.id.launch_packet);
        SpannableStringBuilder tipContent = new SpannableStringBuilder(getString(R.string.packet_least_coin, ConfigManager.getInstance().getConfigValue(8)));
        // This colours the characters from index 3 up to the last four of the formatted tip, so
        // the formatted string must be at least seven characters long.
        tipContent.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_primary)),
                3, tipContent.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip.setText(tipContent);

        luanch.setOnClickListener(this);
    }

    public void setListener(TextCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.launch_packet) {
            // The minimum is parsed outside the try below, so a config value that is not a number
            // throws from here rather than being turned into a rejection.
            int least = Integer.valueOf(ConfigManager.getInstance().getConfigValue(8));
            if (getActivity() == null){
                return;
            }
            // isEmpty is checked first so that valueOf never gets an empty string. Input too long
            // for an int is rejected with the same tip.
            boolean rejected;
            // Example with least 100: "" or "99" shows the tip toast, "100" goes through, and
            // "99999999999" overflows int, hits the catch and is rejected.
            try {
                rejected = TextUtils.isEmpty(packetInput.getText()) || Integer.valueOf(packetInput.getText().toString()) < least;
            } catch (NumberFormatException e) {
                rejected = true;
            }
            if (rejected) {
                ToastUtils.show((CharSequence) getString(R.string.packet_not_enough_tip, least));
                return;
            }
            // The dialog is dismissed before the callback runs, and the raw input string is passed
            // on without its parsed value.
            dismiss();
            listener.onInput(packetInput.getText().toString());
        }
    }
}
