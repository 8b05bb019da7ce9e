/*
 * A small dialog with two buttons for a guest user. Login logs out, opens LoginActivity and
 * dismisses; rebind posts EventGuest(2) for a subscriber and dismisses.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.manager.ShareManager;
import com.tg.live.entity.event.EventExitRoom;
import com.tg.live.entity.event.EventFinish;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 游客绑定
 */
public class GuestBindTipDF extends BaseDialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class sets the window background before the layout is inflated.
        setWindowBackground(R.drawable.shape_user_dialog);
        return inflater.inflate(R.layout.view_guest_bind_tip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button login = view.findViewById(R.id.login);
        Button rebind = view.findViewById(R.id.rebind);
        login.setOnClickListener(this);
        rebind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                logout();
                dismiss();
                break;
            case R.id.rebind:
                EventBus.getDefault().post(new EventGuest(2));
                dismiss();
                break;
            default:
                break;
        }
    }
    /**
     * Posts EventFinish, clears stored user info, the share task and the socket login, and starts
     * LoginActivity. It does not finish the host activity. Once AppHolder reports init done, it
     * sets previousRoom to the current room before posting an EventExitRoom with setClose(false).
     */
    private void logout() {
        EventBus.getDefault().post(new EventFinish());
        AppHolder.getInstance().userInfo.clearUserInfo();
        ShareManager.getInstance().setShareTask(null);
        BaseSocket.getInstance().exitLogin();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        if (AppHolder.getInstance().getInitDone()) {
            AppHolder.previousRoom = AppHolder.currentRoom;
            EventExitRoom eventExitRoom = new EventExitRoom();
            eventExitRoom.setClose(false);
            EventBus.getDefault().post(eventExitRoom);
        }
    }
}
