/*
 * Built through newInstance, which stores the ALInfo in the arguments bundle; onCreateView reads
 * it back, fills the level, progress bar and spending line, and the OK button closes the dialog.
 * onStart fixes the window to a centred 280 dp width.
 */
package com.tg.live.ui.df;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.drip.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.databinding.BoxVipLayoutBinding;
import com.tg.live.entity.ALInfo;
import com.tg.live.util.DensityUtil;

/**
 * Pops up the user's VIP level once when the server asks for it: the level, the progress of the
 * spending towards the next one and the period it counts for.
 */
public class BoxVipDF extends BaseDialogFragment {

    public static BoxVipDF newInstance(ALInfo info) {
        BoxVipDF fragment = new BoxVipDF();
        Bundle args = new Bundle();
        args.putSerializable("info", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BoxVipLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.box_vip_layout, container, false);
        View root = binding.getRoot();
        // No arguments, or no stored info, leaves the layout's default texts in place instead of
        // failing.
        ALInfo info = getArguments() == null ? null : (ALInfo) getArguments().getSerializable("info");
        // The target shown is the amount so far plus the amount still needed: spent 300 with 200
        // to go reads "300/500 → V" followed by the next level, with the counting period on a
        // second line.
        if (info != null) {
            ((TextView) root.findViewById(R.id.tv_level)).setText("V" + info.getCurLevel());
            ((ProgressBar) root.findViewById(R.id.progress_bar)).setProgress(info.getProgress());
            ((TextView) root.findViewById(R.id.tv_info)).setText(info.getCurMoney() + "/" + (info.getCurMoney() + info.getNeedMoney())
                    + " → V" + info.getNextLevel() + "\n" + info.getBeginTime() + " - " + info.getEndTime());
        }
        root.findViewById(R.id.bt_ok).setOnClickListener(v -> dismissSafely());
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowSize(Gravity.CENTER, DensityUtil.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
