/*
 * The caller passes the soft keyboard's height to newInstance, and onCreate keeps it. onStart
 * sizes the dialog to full width and that height at the bottom, with no dimming, so the list sits
 * where the keyboard was and the room stays visible. onCreateView adds a plain ListView of the
 * configured quick messages to the inflated layout. A tap hands the chosen text to the listener
 * and leaves the dialog open.
 */
package com.tg.live.ui.df;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import com.drip.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.databinding.AppFasterMsgDfBinding;
import com.tg.live.manager.ConfigManager;

import java.util.List;

/**
 * The room's quick chat lines, shown in the keyboard's place; tapping one sends it through the
 * listener.
 */
public class FasterMsgDF extends BaseDialogFragment {

    private int keyboardHeight;
    /**
     * Set through setListener and not saved in the arguments, so it has to be set on each
     * instance; while it is null, taps do nothing.
     */
    private OnFasterMsgListener listener;

    public interface OnFasterMsgListener {
        void onFasterMsgSelected(String text);
    }

    public static FasterMsgDF newInstance(int keyboardHeight) {
        FasterMsgDF fragment = new FasterMsgDF();
        Bundle args = new Bundle();
        args.putInt("keyboard_height", keyboardHeight);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnFasterMsgListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the height stays 0.
            keyboardHeight = getArguments().getInt("keyboard_height");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppFasterMsgDfBinding binding = DataBindingUtil.inflate(inflater, R.layout.app_faster_msg_df, container, false);
        List<String> messages = ConfigManager.getInstance().getQuickMessages();
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, messages));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                // The adapter and this lookup share the same list, so a row's position indexes the
                // text it shows.
                listener.onFasterMsgSelected(messages.get(position));
            }
        });
        ((ViewGroup) binding.getRoot()).addView(listView);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowSize(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight);
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setDimAmount(0f);
        }
    }
}
