/*
 * Shows an image in a dialog styled with ImageDialog: the "image" argument goes to PhotoView, and
 * a tap anywhere on the view closes the dialog.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.drip.live.R;
import com.tg.live.ui.view.PhotoView;

public class ImageDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_image, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PhotoView photoView = view.findViewById(R.id.big_user_head);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When the arguments hold no image, the view's background is cleared; when there are
            // no arguments at all, the view stays as inflated.
            if (bundle.getString("image") != null) {
                photoView.setImage(bundle.getString("image"));
            } else {
                photoView.setBackgroundResource(0);
            }
        }
        view.setOnClickListener(this::onViewClick);
    }

    private void onViewClick(View v) {
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog themed with ImageDialog takes the place of DialogFragment's default
        // dialog.
        return new Dialog(getActivity(), R.style.ImageDialog);
    }
}
