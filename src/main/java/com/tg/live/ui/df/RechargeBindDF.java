package com.tg.live.ui.df;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.ui.activity.PhoneActivity;
import com.tg.live.util.DensityUtil;

/**
 * Asks a user without a verified phone to bind one before recharging. The bind button opens the
 * phone binding screen; once the user comes back with the phone verified, the listener goes on to
 * recharge and the dialog closes.
 */
public class RechargeBindDF extends BaseDialogFragment {

    private OnBindListener onBindListener;

    public interface OnBindListener {
        void onBind();
    }

    public static RechargeBindDF newInstance() {
        return new RechargeBindDF();
    }

    public void setOnBindListener(OnBindListener onBindListener) {
        this.onBindListener = onBindListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bind_phone_dialog, container, false);
        rootView.findViewById(R.id.bind_one_step).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), PhoneActivity.class);
            // "bind" selects the binding flow on the phone screen.
            intent.putExtra("phone_action", "bind");
            startActivity(intent);
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowSize(Gravity.CENTER, DensityUtil.dp2px(264.0F), DensityUtil.dp2px(291.0F));
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs on first show, so an already verified user goes straight to recharge. The
        // listener is not kept in the arguments; after recreation the dialog just closes.
        if (AppHolder.getInstance().userInfo.isPhoneVerification()) {
            if (onBindListener != null) {
                onBindListener.onBind();
            }
            dismissSafely();
        }
    }
}
