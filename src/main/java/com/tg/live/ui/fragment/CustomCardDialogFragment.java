/*
 * A no-title dialog with a transparent window that shows a card layout and closes when its root
 * view is tapped.
 */
package com.tg.live.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.drip.live.R;

/**
 * 自定义弹框
 */

public class CustomCardDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout to use as dialog or embedded fragment
        View rootView = inflater.inflate(R.layout.fragment_custom_card, container, false);
        // Window setup happens here, before the content is attached; the transparent background
        // replaces the default dialog background, so only the layout's own drawing shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only taps that reach the root view dismiss; child views that handle clicks themselves do
        // not close the dialog.
        view.setOnClickListener(this::dismissOnClick);

    }

    private void dismissOnClick(View view) {
        dismiss();

    }
}
