/*
 * A dialog for guests in which both the old-user and new-user entries do the same thing. Each
 * calls logout, which posts EventFinish, clears stored user info, the share task and the socket
 * login, starts LoginActivity and finishes the host activity.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.manager.ShareManager;
import com.tg.live.entity.event.EventFinish;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 游客提示
 */
public class GuestTipDF extends BaseDialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setWindowBackground(R.drawable.shape_user_dialog);
        return inflater.inflate(R.layout.view_guest_tip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titular = view.findViewById(R.id.old_user_login);
        RelativeLayout noLogin = view.findViewById(R.id.new_user_login);
        titular.setOnClickListener(this);
        noLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Neither case dismisses the dialog itself; it ends with the host activity that logout
            // finishes.
            case R.id.old_user_login:
                logout();
                break;
            case R.id.new_user_login:
                logout();
                break;
            default:
                break;
        }
    }

    private void logout() {
        EventBus.getDefault().post(new EventFinish());
        AppHolder.getInstance().userInfo.clearUserInfo();
        ShareManager.getInstance().setShareTask(null);
        BaseSocket.getInstance().exitLogin();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        // getActivity() is used without a null check. Finishing the activity also destroys this
        // dialog fragment.
        getActivity().finish();
    }
}
