/*
 * Centered, fixed-size dialog showing the room's topic title and content, refreshed from
 * VoiceRoom's room-info LiveData while the fragment observes it.
 */
package com.tg.live.ui.module.voice.df;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.drip.live.R;
import com.tg.live.databinding.VoiceTopicBinding;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.socket.VoiceRoomInfo;
import com.tg.live.util.DensityUtil;

/**
 * 话题弹窗
 */

public class VoiceTopicDF extends BaseDialogFragment {


    private VoiceTopicBinding binding;
    public static VoiceTopicDF newInstance() {

        Bundle args = new Bundle();

        VoiceTopicDF fragment = new VoiceTopicDF();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onStart() {

        super.onStart();
        // 300 by 375 dp regardless of text length.
        setWindowSize(Gravity.CENTER, DensityUtil.dp2px(300), DensityUtil.dp2px(375));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.voice_topic, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The owner is the fragment, not its view lifecycle. LiveData hands the latest room info
        // to the new observer once it is active, so the dialog fills in immediately if info
        // exists.
        VoiceRoom.getInstance().getRoomInfoLiveData().observe(this, this::showRoomInfo);
    }

    private void showRoomInfo(VoiceRoomInfo info) {
        // A null info leaves the previous text. An empty or null title shows the fixed
        // placeholder, while the content is set as given.
        if(info != null) {
            String content = info.getRoomNotifyTitle();
            binding.titleView.setText(TextUtils.isEmpty(content) ? "暂未设置本期话题":content);
            binding.contentView.setText(info.getRoomNotifyContent());
        }
    }
}
