/*
 * A centered dialog that offers phone-number binding. Tapping the one-step image opens
 * PhoneActivity with the bind action, and any click handled here then closes the dialog. The
 * window size is applied in onStart, and every dismissal notifies an optional callback.
 */
package com.tg.live.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.drip.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.util.DensityUtil;
import com.tg.live.ui.activity.PhoneActivity;

import java.util.Objects;

/**
 * desc:绑定手机号
 */
public class BindPhoneNumDF extends BaseDialogFragment implements View.OnClickListener {
    private DismissCallback dismissCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Touching outside cancels the dialog. requireNonNull throws at once if there is no
        // dialog, as when the fragment is not shown as a dialog.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(true);
        // Inflate the layout to use as dialog or embedded fragment
        View rootView = inflater.inflate(R.layout.bind_phone_dialog, container, false);
        // The no-title feature has to be requested before the dialog's content view is set, which
        // happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The 264 by 291 dp size is converted to pixels and applied in onStart, once the dialog
        // window exists.
        int dialogWidth = DensityUtil.dp2px(264.0F);
        int dialogHeight = DensityUtil.dp2px(291.0F);
        setWindowSize(Gravity.CENTER, dialogWidth, dialogHeight);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView oneStepBind = view.findViewById(R.id.bind_one_step);
        oneStepBind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind_one_step) {
            Intent intent = new Intent(getContext(), PhoneActivity.class);
            intent.putExtra("phone_action", "bind");
            startActivity(intent);
        }
        // Dismissal follows every click routed here, whether or not the bind screen was started.
        dismiss();
    }

    public interface DismissCallback {
        void onDismissed();
    }

    @Override
    public void onDismiss(final DialogInterface dismiss) {
        super.onDismiss(dismiss);
        // The callback is optional; when none is set, dismissal notifies no one.
        if (dismissCallback != null) {
            dismissCallback.onDismissed();
        }
    }

}
