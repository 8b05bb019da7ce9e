/*
 * A full-screen dialog that shows a guest user's account number and password and offers ways to
 * bind or leave. newInstance stores the guest_exit flag in the arguments. onStart reads the flag
 * and shows or hides the exit hint and exit link, which needs the binding that onCreateView
 * creates. A click closes the dialog and then either starts a third-party login, posts an
 * EventGuest, opens the registration clause screen, or, for exit, logs out fully and goes to
 * LoginActivity.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.databinding.ViewGuestBindBindingBase;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.ShareManager;
import com.tg.live.entity.event.EventFinish;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.util.WindowHelper;
import com.tg.live.util.DensityUtil;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.activity.LoginActivity;
import com.tg.live.ui.activity.RegisterClauseActivity;
import com.tg.live.third.login.ThirdLoginFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 游客绑定
 */
public class GuestBindDF extends BaseDialogFragment implements View.OnClickListener {
    private ViewGuestBindBindingBase binding;
    private boolean guestExit;
    /**
     * The flag goes into the arguments so it survives recreation. It is read back in onStart, not
     * here.
     */
    public static GuestBindDF newInstance(boolean guestExit){
        GuestBindDF fragment = new GuestBindDF();
        Bundle bundle = new Bundle();
        bundle.putBoolean("guest_exit", guestExit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses STYLE_NORMAL with a full Holo Light theme. Together with the MATCH_PARENT layout
        // set in onStart, the dialog covers the whole screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is used without a null check here; only the window is checked.
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        // A light status bar is requested only from Marshmallow up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DensityUtil.setLightStatusBar(getDialog().getWindow());
        }
        WindowHelper.setLayout(window, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The argument is read on every onStart, so the exit views are set again each time the
        // dialog starts. With no arguments, guestExit keeps its previous value, which starts as
        // false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            guestExit = bundle.getBoolean("guest_exit");
        }
        if (guestExit) {
            binding.exitHint.setVisibility(View.VISIBLE);
            binding.exit.setVisibility(View.VISIBLE);
        } else {

            binding.exitHint.setVisibility(View.GONE);
            binding.exit.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_guest_bind, container, false);
        binding.setClick(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The account field shows the numeric user index, and the password comes from the stored
        // user info in AppHolder.
        binding.account.setText(String.valueOf(AppHolder.getInstance().getUserIdx()));
        binding.password.setText(AppHolder.getInstance().userInfo.getPassword());

        binding.exit.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tips.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    }


    @Override
    public void onClick(View v) {
        // dismiss() runs for every click before the branch-specific action.
        dismiss();
        switch (v.getId()) {
            case R.id.iv_bind_close:
                dismiss();
                break;
            case R.id.login_weixin:
                // The static LoginHelper.loginSuccess flag is set before the login starts.
                LoginHelper.loginSuccess = true;
                ThirdLoginFactory.create(getActivity(), 2).login();
                break;
            case R.id.login_qq:
                LoginHelper.loginSuccess = true;
                ThirdLoginFactory.create(getActivity(), 1).login();
                break;
            case R.id.login_weibo:
                LoginHelper.loginSuccess = true;
                // This button starts no login itself. It posts EventGuest(3) for a subscriber to
                // handle.
                EventBus.getDefault().post(new EventGuest(3));
                break;
            case R.id.exit:
                // Posts EventFinish first. It then clears stored user info, the share task and the
                // socket login, and only after that opens LoginActivity and finishes the host
                // activity, so the user lands on a fresh login screen.
                EventBus.getDefault().post(new EventFinish());
                AppHolder.getInstance().userInfo.clearUserInfo();
                ShareManager.getInstance().setShareTask(null);
                BaseSocket.getInstance().exitLogin();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.tips: // 绑定提示
                startActivity(new Intent(getActivity(), RegisterClauseActivity.class));
                break;
            default:
                break;
        }
    }
}
