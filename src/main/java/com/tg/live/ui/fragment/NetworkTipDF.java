/*
 * A small centered tip dialog with no title bar, sized 240 by 174 dp, that closes when its OK
 * image is tapped or when the user touches outside it.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import com.drip.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.databinding.AbstractButtonBinding;
import com.tg.live.util.DensityUtil;

import java.util.Objects;

public class NetworkTipDF extends BaseDialogFragment implements View.OnClickListener {

    private AbstractButtonBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // requireNonNull fails at once if this fragment is used without a dialog. The no-title
        // feature is requested here, before the inflated view is handed back as the dialog's
        // content.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(true);
        binding = DataBindingUtil.inflate(inflater, R.layout.network_tip_dialog, container, false);
        // The binding's click handler routes the layout's clicks to onClick below.
        binding.setClickHandler(this);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The size is applied in onStart, once the dialog window exists. Both dp values are
        // converted to pixels by DensityUtil.
        setWindowSize(Gravity.CENTER, DensityUtil.dp(240f), DensityUtil.dp(174f));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only iv_ok is handled, and other ids fall through with no effect.
            case R.id.iv_ok:
                dismissSafely();
                break;
        }
    }

}
