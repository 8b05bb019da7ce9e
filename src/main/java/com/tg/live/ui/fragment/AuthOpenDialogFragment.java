package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.drip.live.R;
import com.tg.live.base.BaseDialogFragment;

/**
 * Tells a user whose certification does not allow going live yet that live needs customer service.
 */
public class AuthOpenDialogFragment extends BaseDialogFragment {

    /**
     * There is only an OK button, which just closes. Nothing is posted or opened from here.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.tip)
                .setMessage(R.string.no_permission_live)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
