/*
 * Confirmation dialog for logging out that the back key and outside touches cannot dismiss. On OK
 * it clears the login-related state held by the SDK, the chat database, the socket, the backpack
 * and RoomActivity, and then notifies the optional LogoutCallback. Cancel only closes the dialog.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.drip.live.R;
import com.tg.live.chatdb.ChatDbManager;
import com.tg.live.manager.BackpackManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.activity.RoomActivity;
import com.zalveren.kid.KidSdk;

public class LogoutDialogFragment extends DialogFragment {
    private LogoutCallback listener;

    public interface LogoutCallback {
        void onLogout();
    }

    public void setListener(LogoutCallback listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.logout_tip)
                .setPositiveButton(R.string.ok, this::onLogoutConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .create();
        // setCancelable(false) already blocks the back key, and this line also blocks closing by
        // touching outside the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void onLogoutConfirmed(DialogInterface dialogInterface, int i) {
        //退出登录清除数据
        KidSdk.KidSdkEvents.logout(getContext());
        // The cleanup steps run in a fixed order, and the listener is called only after
        // RoomActivity.logoutState has been set to 1, so it sees everything cleared. A null
        // listener just skips the notice.
        ChatDbManager.getInstance(getContext()).clearLogin();
        BaseSocket.getInstance().loginOut1V1();
        BackpackManager.getInstance().clearAll();
        RoomActivity.logoutState = 1;
        if (listener != null)
            listener.onLogout();
    }
}
