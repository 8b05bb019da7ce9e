/*
 * Password entry screen for a voice room. The confirm button is enabled only when the input length
 * is 4, and confirm sends the typed password over the socket. Cancel sends an empty password with
 * a false flag and then leaves the room through the hosting VoiceActivity. A SoftKeyboardWatcher
 * lifts the content while the keyboard is open.
 */
package com.tg.live.ui.module.voice.df;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.drip.live.R;
import com.tg.live.databinding.VoicePwdBinding;
import com.tg.live.base.BaseFragment;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.util.ThemeUtil;
import com.tg.live.util.SoftKeyboardWatcher;
import com.tg.live.util.KeyboardUtil;
import com.tg.live.util.DensityUtil;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.module.voice.activity.VoiceActivity;
import com.tg.live.ui.view.VoicePwView;

public class VoicePwdFragment extends BaseFragment implements View.OnClickListener, VoicePwView.PwLengthListener {

    private VoicePwdBinding binding;
    private SoftKeyboardWatcher inputHelper;

    public static VoicePwdFragment newInstance() {

        Bundle args = new Bundle();

        VoicePwdFragment fragment = new VoicePwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.voice_password_verfy, container, false);
        binding.setClickListener(this);
        Log.d("voice_pwd_log","密码1");
        binding.backgroundView.setBackground(ThemeUtil.getBackgroundDrawable(getActivity()));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.pwView.setEditStatusListener(this);
        // The watcher is attached to the password view. releaseHelper must be called to drop its
        // callback, since onDestroyView does not.
        inputHelper = new SoftKeyboardWatcher(binding.pwView);
        inputHelper.setListener(this::onKeyboardChanged);
        Log.d("voice_pwd_log","密码2");
    }
    private void onKeyboardChanged(boolean keyboardOpen, int keyboardHeight) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.contentLayout.getLayoutParams();

        // 100dp bottom margin while the keyboard is open, none when it is closed; keyboardHeight
        // itself is not used.
        params.setMargins(0, 0, 0, keyboardOpen ? DensityUtil.dp2px(100) : 0);

        binding.contentLayout.setLayoutParams(params);
        // Every keyboard change, open or closed, sets the VoiceRoom soft-key flag to false.
        VoiceRoom.getInstance().setIfSoftKey(false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KeyboardUtil.hideKeyboard(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                BaseSocket.getInstance().voiceEnterPwd("", false);
                KeyboardUtil.hideKeyboard(getActivity());
                // Exiting requires the host activity to be a VoiceActivity; the cast fails
                // otherwise.
                if (getActivity() != null) {
                    ((VoiceActivity) getActivity()).exitRoom();
                }
                break;
            case R.id.tv_sure:
                // No length check here, because onLengthChanged enables the button only at length
                // 4.
                BaseSocket.getInstance().voiceEnterPwd(binding.pwView.getInputPw(), true);
                break;
        }
    }

    public void releaseHelper() {
        if (inputHelper != null) {
            inputHelper.setListener(null);
        }
    }

    @Override
    public void onLengthChanged(int length) {
        // Any length other than exactly 4 disables confirm.
        binding.confirmView.setEnabled(length == 4);
    }
}
