/*
 * The layout's screenshot icon is set up in onCreateView and routes its tap through onFunction.
 * onFunction closes the panel, then reports FUNCTION_SCREENSHOT to the listener set by
 * setListener. onStart places the panel with the base class's bottom layout.
 */
package com.tg.live.ui.df;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.drip.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.databinding.MoreFunctionDfBinding;

/**
 * The live room's "more" functions; a tap reports the function's number (1: screenshot) to the
 * listener and closes the panel.
 */
public class MoreFunctionDF extends BaseDialogFragment {

    public static final int FUNCTION_SCREENSHOT = 1;

    private OnFunctionClickListener listener;

    public interface OnFunctionClickListener {
        /**
         * Receives one of the FUNCTION_ constants, not a list position.
         */
        void onFunctionClick(int position);
    }

    public void setListener(OnFunctionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MoreFunctionDfBinding binding = DataBindingUtil.inflate(inflater, R.layout.more_function_df, container, false);
        ImageView screenshot = binding.getRoot().findViewById(R.id.screenshot);
        screenshot.setImageResource(R.drawable.icon_screenshot);
        screenshot.setOnClickListener(v -> onFunction(FUNCTION_SCREENSHOT));
        return binding.getRoot();
    }

    private void onFunction(int position) {
        // Dismissing comes first, so the listener runs with the panel already closing; a null
        // listener just closes it.
        dismissSafely();
        if (listener != null) {
            listener.onFunctionClick(position);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        showAtBottom();
    }
}
