/*
 * Shows a non-cancelable dialog for a prop reward given by the "propId" and "propNum" arguments.
 * It displays the prop's icon, name and description, looked up in BackpackManager, and the count
 * with its first character enlarged. Pressing OK fades the text group out over one second while
 * the prop card shrinks to 30% and flies over two seconds toward (targetScreenX, targetScreenY).
 * When the flight ends, the dialog dismisses itself. Views are bound by ButterKnife and unbound in
 * onDestroy after the flight is cancelled.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drip.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.manager.BackpackManager;
import com.tg.live.entity.PropertyInfo;
import com.tg.live.util.ClickGuard;
import com.tg.live.ui.view.PhotoView;

public class TaskPropDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.prop_bg)
    ConstraintLayout prop_bg;
    @BindView(R.id.prop_photo)
    PhotoView prop_photo;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.prop_name)
    TextView prop_name;
    @BindView(R.id.prop_recommend)
    TextView prop_recommend;
    @BindView(R.id.prop_num)
    TextView prop_num;

    @BindView(R.id.task_prop_group)
    ConstraintLayout task_prop_group;

    private Unbinder unbinder;

    private int propNum;
    private int propId;
    /**
     * Screen point that the card's center flies to; it is read when OK is pressed.
     */
    private int targetScreenX;
    private int targetScreenY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments must be non-null; missing keys read as 0.
        propNum = bundle.getInt("propNum");
        propId = bundle.getInt("propId");
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.task_prop_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);

        // propId must be known to BackpackManager, because info is used without a null check.
        PropertyInfo info = BackpackManager.getInstance().findProperty(propId);
        prop_photo.setImage(info.getIcon());
        prop_name.setText(getString(R.string.task_prop_name, info.getName()));
        prop_recommend.setText("•" + info.getContent());

        SpannableString spanStr = new SpannableString(getString(R.string.task_prop_num, propNum));
        // AbsoluteSizeSpan(70) sets a size of 70 pixels on the first character only (range 0 to
        // 1), so the formatted string must not be empty.
        spanStr.setSpan(new AbsoluteSizeSpan(70), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        prop_num.setText(spanStr);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return dialog;
    }

    @OnClick(R.id.btn_ok)
    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.btn_ok) {
            int[] location = new int[2];
            task_prop_group.animate().alpha(0).setDuration(1000);
            prop_bg.getLocationOnScreen(location);
            // Subtracting the card's screen position and half its size moves its center onto the
            // target, and because scaling pivots on the center, the shrink keeps that point in
            // place. With the card at (100, 400), a size of 200 by 300 and a target of (500,
            // 1600), the translation is (300, 1050).
            prop_bg.animate().scaleX(0.3f).scaleY(0.3f)
                    .translationX(targetScreenX - location[0] - (prop_bg.getWidth() >> 1))
                    .translationY(targetScreenY - location[1] - (prop_bg.getHeight() >> 1))
                    .setDuration(2000)
                    .withStartAction(() -> disableOkButton())
                    .withEndAction(() -> enableAndDismiss())
                    .start();
        }
    }

    private void disableOkButton() {
        btnOk.setEnabled(false);
    }

    private void enableAndDismiss() {
        btnOk.setEnabled(true);
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A flight still running would end on unbound views.
        prop_bg.animate().cancel();
        unbinder.unbind();
    }
}
