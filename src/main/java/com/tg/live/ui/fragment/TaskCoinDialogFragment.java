/*
 * Shows a non-cancelable reward dialog for the coin amount passed in the "coin" argument. Pressing
 * OK disables the button and reveals the red packet animation layout. When that layout reports it
 * has been dismissed, the dialog closes through dismissSafely. Views are bound by ButterKnife in
 * onCreateView and unbound in onDestroy.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drip.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.util.ClickGuard;
import com.tg.live.ui.view.SBRedPacketRelativeLayout;

public class TaskCoinDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.rl_sdAnim)
    SBRedPacketRelativeLayout rlSdAnim;

    @BindView(R.id.btn_ok)
    Button btnOk;

    @BindView(R.id.rl_red)
    RelativeLayout rl_red;

    @BindView(R.id.tv_money)
    TextView tvMoney;

    private Unbinder unbinder;

    private int coin;
    private int rewardWidth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments must be non-null here; a missing "coin" key reads as 0.
        coin = bundle.getInt("coin");
        // Back presses cannot close the dialog, so only the OK flow ends it.
        setCancelable(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.task_coin_dialog_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        rlSdAnim.loadCoinDrawable();
        tvMoney.setText(getString(R.string.coin_num_money, coin));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The translucent no-title theme lets the activity show behind the dialog. On KitKat and
        // later the status bar is made translucent as well.
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return dialog;
    }

    @Override
    @OnClick(R.id.btn_ok)
    public void onClick(View v) {
        // The binding already debounces clicks; ClickGuard.isFastClick adds a second filter before
        // the reward starts.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.btn_ok) {
            claimReward();
        }
    }

    private void claimReward() {
        // The button is disabled before the visibility check, so a repeated call still leaves it
        // off. A visible animation layout means the reward is already running, so it is not
        // started again.
        btnOk.setEnabled(false);
        if (rlSdAnim.getVisibility() == View.VISIBLE) {
            return;
        }
        rlSdAnim.setVisibility(View.VISIBLE);
        rewardWidth = rl_red.getWidth();
        // Closing is driven by the animation layout's own dismiss callback rather than by the
        // button.
        rlSdAnim.setOnDismissListener(dialog -> onRedPacketDismissed(dialog));
    }

    private void onRedPacketDismissed(DialogInterface dialog) {
        dismissSafely();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animation is cleared before unbind because unbind sets rlSdAnim back to null.
        rlSdAnim.clearAnimation();
        unbinder.unbind();
    }
}
