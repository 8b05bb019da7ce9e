/*
 * Shows a fixed-width notice dialog whose only control is the agree text, which closes it.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drip.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.util.WindowHelper;
import com.tg.live.util.DensityUtil;

public class HotPushNoticeDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View dialogView = inflater.inflate(R.layout.dialog_hot_push_notice, container, false);
        setWindowBackground(R.drawable.shape_box_dialog);
        return dialogView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The agree text gets its listener only while the fragment is attached to an activity that
        // has an application; otherwise the button stays inert.
        if (getActivity() == null || getActivity().getApplication() == null) {
            return;
        }
        bindViews(view);
    }

    private void bindViews(View view) {
        TextView updateNow = view.findViewById(R.id.tv_agree);
        updateNow.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists once the dialog is started, so the size is applied here: 275
        // dp wide, with the height following the content.
        WindowHelper.setLayout(getDialog().getWindow(), DensityUtil.dp2px(275.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // Only the agree text is registered, so every click that reaches here closes the dialog.
        dismiss();
    }
}
