/*
 * Shows a short banner at the top of the screen after following a RoomUser, with a switch for push
 * notices from that anchor. The banner dismisses itself two seconds after onStart. Each switch
 * change restarts that timer and sends the new push state to the server. The Handler is created in
 * onCreateView, the timer is armed in onStart and it is cancelled in onStop.
 */
package com.tg.live.ui.fragment;

import http.client.request.HttpRequest;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.ResponseT;
import com.tg.live.entity.RoomUser;
import com.tg.live.util.WindowHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LiveRemindDialogFragment extends DialogFragment {
    private RoomUser roomUser;

    public LiveRemindDialogFragment() {
    }

    /**
     * The user travels as a Serializable argument keyed by the class's simple name and is read
     * back under the same key in onCreateView. Creating the fragment any other way leaves the
     * arguments empty.
     */
    public static LiveRemindDialogFragment newInstance(RoomUser roomUser) {
        LiveRemindDialogFragment fragment = new LiveRemindDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(LiveRemindDialogFragment.class.getSimpleName(), roomUser);
        fragment.setArguments(args);
        return fragment;
    }

    Handler handler;
    /**
     * One shared Runnable instance, so that removeCallbacks can cancel exactly what postDelayed
     * queued.
     */
    Runnable dismissTask = this::dismiss;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        handler = new Handler();
        assert getArguments() != null;
        roomUser = (RoomUser) getArguments().getSerializable(LiveRemindDialogFragment.class.getSimpleName());
        return inflater.inflate(R.layout.dialog_live_remind, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView btnFollowCount = view.findViewById(R.id.tvFocusAnchor);
        btnFollowCount.setText("成功关注 " + roomUser.getNickname());

        SwitchCompat btnPushState = view.findViewById(R.id.switchButton);
        btnPushState.setOnCheckedChangeListener((v, b) -> onPushToggled(btnPushState, v, b));
    }

    private void onPushToggled(SwitchCompat btnPushState, CompoundButton v, boolean b) {
        // The pending dismiss is moved two seconds past the latest change. A toggle at 1.5 s
        // pushes the dismiss to 3.5 s.
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, 2000);
        int anchorIdx = roomUser.getAnchorIdx();
        // An anchor index of 0 sends no request, but the timer has already been reset above.
        if (anchorIdx == 0) return;
        HttpRequest
                .create("/OnetoOne/SaveFollowUserPushState")
                .prepare()
                .add("fromeuseridx", AppHolder.getInstance().getUserIdx())
                .add("touseridx", anchorIdx)
                .add("pushstate", btnPushState.isChecked() ? 0 : 1)
                .parse(ResponseT.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // The banner is set up as undimmed and transparent, full width, pinned to the top and
        // animated with the remind style.
        window.setDimAmount(0.f);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowHelper.setSize(window, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        WindowHelper.setGravity(window, Gravity.TOP);
        window.setWindowAnimations(R.style.Animation_Remind);

        handler.postDelayed(dismissTask, 2000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the task on stop keeps dismiss from running while the dialog is stopped. A
        // later onStart arms a fresh two-second timer.
        handler.removeCallbacks(dismissTask);
    }
}
